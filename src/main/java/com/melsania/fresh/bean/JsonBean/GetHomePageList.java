/*
 * Holds the home page response, whose body gathers many independent sections: single pictures,
 * picture lists, HomeBean lists and entries, notices, a tip, an expiring-coupon summary and small
 * grouping types. Readers fetch getBody() and then each section's getter. No section depends on
 * another; any section absent from the data stays null, and activeRool stays 0. The static nested
 * types LinQiZhiXiao, ExpireCoupon and KuaiJieKou group related HomeBean or number fields under
 * HomeBody, while CuXiao separately holds three strings and a boxed time. Every type here
 * implements Serializable, and no setter copies or checks its argument.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.HomeBean;
import com.melsania.fresh.bean.HomeNoticeBean;
import com.melsania.fresh.bean.HomeShoujiBean;
import com.melsania.fresh.bean.PicBean;

import java.io.Serializable;
import java.util.List;

public class GetHomePageList implements Serializable {
    /**
     * Null until setBody runs, so chained reads such as getBody().getBanners() must check it
     * first.
     */
    private HomeBody body;
    private JsonHead head;

    public HomeBody getBody() {
        return body;
    }

    public void setBody(HomeBody body) {
        this.body = body;
    }


    /**
     * Static nested, so it needs no outer instance. Every section field is optional and reads null
     * when unset.
     */
    public static class HomeBody implements Serializable {

        /**
         * Plain int, so it reads 0 when never set. activeRoolPic is a separate String, and nothing
         * here links the two.
         */
        private int activeRool;
        private PicBean mainAdvert;   //好礼加载
        private List<HomeShoujiBean> shouji;//选品
        private List<HomeNoticeBean> message;//通知消息
        private ExpireCoupon expireCoupon;   //过期优惠券
        private String activeRoolPic;  //领券中心顶部图
        private List<PicBean> cuxiao;    //促销数据
        private KuaiJieKou kuaijiekou;
        private List<HomeBean> pinpai;   //品牌数据
        private HomeBean tuijian; //推荐位
        /**
         * banners and cuxiao are lists of PicBean. mainAdvert, adFull, adFull2, fristAdvert and
         * secondAdvert are single PicBean values, so each single picture may be null on its own.
         */
        private List<PicBean> banners;
        /**
         * shoufa and yushou, like pinpai, are lists of HomeBean, and each may be null or empty
         * without affecting the others.
         */
        private List<HomeBean> shoufa;
        private List<HomeBean> yushou;
        private AuthTipBean tip;  //审核未通过提示
        private PicBean adFull;
        private PicBean fristAdvert;
        private PicBean secondAdvert;
        private PicBean adFull2;

        /**
         * The adFull2 accessors sit before the linqizhixiao field; member order has no effect on
         * how the class behaves.
         */
        public PicBean getAdFull2() {
            return adFull2;
        }

        public void setAdFull2(PicBean adFull2) {
            this.adFull2 = adFull2;
        }

        /**
         * Groups two single HomeBean entries under one object, so a reader must check this holder
         * for null before reading either.
         */
        private LinQiZhiXiao linqizhixiao;  // 临期优惠券，滞销预警

        public PicBean getAdFull() {
            return adFull;
        }

        public void setAdFull(PicBean adFull) {
            this.adFull = adFull;
        }

        public List<PicBean> getBanners() {
            return banners;
        }

        public void setBanners(List<PicBean> banners) {
            this.banners = banners;
        }

        public KuaiJieKou getKuaijiekou() {
            return kuaijiekou;
        }

        public void setKuaijiekou(KuaiJieKou kuaijiekou) {
            this.kuaijiekou = kuaijiekou;
        }

        public List<HomeBean> getYushou() {
            return yushou;
        }

        public void setYushou(List<HomeBean> yushou) {
            this.yushou = yushou;
        }

        public List<PicBean> getCuxiao() {
            return cuxiao;
        }

        public void setCuxiao(List<PicBean> cuxiao) {
            this.cuxiao = cuxiao;
        }

        public PicBean getFristAdvert() {
            return fristAdvert;
        }

        public void setFristAdvert(PicBean fristAdvert) {
            this.fristAdvert = fristAdvert;
        }

        public PicBean getSecondAdvert() {
            return secondAdvert;
        }

        public void setSecondAdvert(PicBean secondAdvert) {
            this.secondAdvert = secondAdvert;
        }

        public List<HomeBean> getShoufa() {
            return shoufa;
        }

        public void setShoufa(List<HomeBean> shoufa) {
            this.shoufa = shoufa;
        }

        public List<HomeBean> getPinpai() {
            return pinpai;
        }

        public void setPinpai(List<HomeBean> pinpai) {
            this.pinpai = pinpai;
        }

        public HomeBean getTuijian() {
            return tuijian;
        }

        public void setTuijian(HomeBean tuijian) {
            this.tuijian = tuijian;
        }

        public AuthTipBean getTip() {
            return tip;
        }

        public void setTip(AuthTipBean tip) {
            this.tip = tip;
        }

        public int getActiveRool() {
            return activeRool;
        }

        public void setActiveRool(int activeRool) {
            this.activeRool = activeRool;
        }

        public String getActiveRoolPic() {
            return activeRoolPic;
        }

        public void setActiveRoolPic(String activeRoolPic) {
            this.activeRoolPic = activeRoolPic;
        }

        public PicBean getMainAdvert() {
            return mainAdvert;
        }

        public void setMainAdvert(PicBean mainAdvert) {
            this.mainAdvert = mainAdvert;
        }

        public List<HomeShoujiBean> getShouji() {
            return shouji;
        }

        public void setShouji(List<HomeShoujiBean> shouji) {
            this.shouji = shouji;
        }

        public List<HomeNoticeBean> getMessage() {
            return message;
        }

        public void setMessage(List<HomeNoticeBean> message) {
            this.message = message;
        }

        public ExpireCoupon getExpireCoupon() {
            return expireCoupon;
        }

        public void setExpireCoupon(ExpireCoupon expireCoupon) {
            this.expireCoupon = expireCoupon;
        }

        public LinQiZhiXiao getLinqizhixiao() {
            return linqizhixiao;
        }

        public void setLinqizhixiao(LinQiZhiXiao linqizhixiao) {
            this.linqizhixiao = linqizhixiao;
        }
    }


    /**
     * Holds exactly two HomeBean slots, expiring and unsold; either can be null while the other is
     * set.
     */
    public static class LinQiZhiXiao implements Serializable {
        private HomeBean expiring;
        private HomeBean unsold;

        public HomeBean getExpiring() {
            return expiring;
        }

        public void setExpiring(HomeBean expiring) {
            this.expiring = expiring;
        }

        public HomeBean getUnsold() {
            return unsold;
        }

        public void setUnsold(HomeBean unsold) {
            this.unsold = unsold;
        }
    }

    /**
     * count is an int and pirce a float, both 0 when unset. A float holds about seven significant
     * digits, so a value like 123456.78 is stored only approximately.
     */
    public static class ExpireCoupon implements Serializable {
        private int count;
        private float pirce;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public float getPirce() {
            return pirce;
        }

        public void setPirce(float pirce) {
            this.pirce = pirce;
        }
    }

    /**
     * Bundles four HomeBean slots (money, order, sample and news); each is set separately and may
     * be null.
     */
    public static class KuaiJieKou implements Serializable {
        private HomeBean money; //钱包
        private HomeBean order;
        private HomeBean sample;
        private HomeBean news;

        public HomeBean getNews() {
            return news;
        }

        public void setNews(HomeBean news) {
            this.news = news;
        }

        public HomeBean getSample() {
            return sample;
        }

        public void setSample(HomeBean sample) {
            this.sample = sample;
        }

        public HomeBean getMoney() {
            return money;
        }

        public void setMoney(HomeBean money) {
            this.money = money;
        }

        public HomeBean getOrder() {
            return order;
        }

        public void setOrder(HomeBean order) {
            this.order = order;
        }
    }

    /**
     * 促销
     */
    public static class CuXiao implements Serializable {
        /**
         * All three text fields here are Strings, unlike the PicBean lists in HomeBody. This
         * shouji String is a different field from HomeBody's shouji list of HomeShoujiBean.
         */
        private String chaodijia;     //超低价
        private String meixianhui;
        private String shouji;      //手机图包
        /**
         * Boxed Long, so it is null rather than 0 when unset, and unboxing it into a long without
         * a check throws NullPointerException.
         */
        private Long secKillTime;//秒杀时间

        public String getShouji() {
            return shouji;
        }

        public void setShouji(String shouji) {
            this.shouji = shouji;
        }

        public String getMeixianhui() {
            return meixianhui;
        }

        public void setMeixianhui(String meixianhui) {
            this.meixianhui = meixianhui;
        }

        public String getChaodijia() {
            return chaodijia;
        }

        public void setChaodijia(String chaodijia) {
            this.chaodijia = chaodijia;
        }

        public Long getSecKillTime() {
            return secKillTime;
        }

        public void setSecKillTime(Long secKillTime) {
            this.secKillTime = secKillTime;
        }
    }

}
