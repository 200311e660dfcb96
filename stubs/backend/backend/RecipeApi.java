/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 菜谱：菜谱列表与筛选条件、一键加购菜谱原料。
 *
 * 菜谱（表 recipes）：id、name、pic、price（售价）、profit（毛利 %）、cooksType（菜式）、cookType（菜系）、
 * cookSubType（菜品）、labels、materials[{commodityId, unitId, count}]、steps、isHaveVideo、videoId、
 * big（是否大菜谱）、userId（0 为公共菜谱，否则为用户自建）。
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Store.listOf;
import static backend.Store.m;
import static backend.Store.mapOf;
import static backend.Store.money2;
import static backend.Store.str;
import static backend.Store.toDouble;
import static backend.Store.toInt;

final class RecipeApi {
    private RecipeApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("getRecipesList", RecipeApi::getRecipesList);
        r.put("getRecipesSearchList", RecipeApi::getRecipesSearchList);
        r.put("fastCartAdd", RecipeApi::fastCartAdd);
        r.put("getBigRecipesList", RecipeApi::getBigRecipesList);
        r.put("setFollowRecipes", RecipeApi::setFollowRecipes);
        r.put("getMyRecipesList", RecipeApi::getMyRecipesList);
        r.put("setRecipesInfo", RecipeApi::setRecipesInfo);
        r.put("delRecipesInfo", RecipeApi::delRecipesInfo);
        r.put("getRecipesInfo", RecipeApi::getRecipesInfo);
        r.put("getMenuVideoList", RecipeApi::getMenuVideoList);
        r.put("getMenuVideoInfo", RecipeApi::getMenuVideoInfo);
        r.put("MenuVideoPlay", RecipeApi::menuVideoPlay);
    }

    /** 菜谱列表里的一项（bean/RecipeBean）。 */
    static Map<String, Object> recipeBean(Store s, Map<String, Object> r, Map<String, Object> user) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", str(r.get("id")));
        b.put("name", r.get("name"));
        b.put("pic", r.get("pic"));
        b.put("price", Store.money2(toDouble(r.get("price"), 0)));
        b.put("profit", str(r.get("profit")));
        b.put("isHaveVideo", toInt(r.get("isHaveVideo"), 0));
        b.put("className", r.get("className"));
        List<Object> labels = new ArrayList<>();
        for (Object l : listOf(r.get("labels"))) {
            labels.add(m("name", str(l)));
        }
        b.put("labels", labels);
        b.put("follow", user != null && followed(s, r, user) ? 1 : 0);
        b.put("purchase", (int) Math.round(purchaseCost(s, r)));
        b.put("userId", str(r.get("userId")));
        return b;
    }

    static boolean followed(Store s, Map<String, Object> r, Map<String, Object> user) {
        for (Map<String, Object> f : s.where("recipeFollows", "recipeId", r.get("id"))) {
            if (str(f.get("userId")).equals(str(user.get("userId")))) {
                return true;
            }
        }
        return false;
    }

    /** 原料成本：各原料单价 × 数量。 */
    static double purchaseCost(Store s, Map<String, Object> r) {
        double sum = 0;
        for (Object o : listOf(r.get("materials"))) {
            Map<String, Object> mt = mapOf(o);
            Map<String, Object> c = CatalogApi.commodity(s, mt.get("commodityId"));
            if (c != null) {
                sum += CatalogApi.price(CatalogApi.unitOrFirst(c, mt.get("unitId"))) * toInt(mt.get("count"), 1);
            }
        }
        return sum;
    }

    /** 菜谱筛选条件：菜式 → 菜系 → 菜品。 */
    static Object getRecipesSearchList(Call c) {
        return m("cooksType", new ArrayList<Object>(c.store.table("cookTypes")));
    }

    /**
     * body: PostGetRecipesList{sort, keyword, searchType（菜式 id，"0" 全部）, cookId（菜系）,
     * cookSubId[{id}]（菜品）, pageNo, pageSize}。
     * sort：0 默认，1 售价升序，2 毛利降序，3 销量降序。
     */
    static Object getRecipesList(Call c) {
        Map<String, Object> user = c.userOrNull();
        String keyword = c.s("keyword").trim();
        String searchType = c.s("searchType");
        String cookId = c.s("cookId");
        Set<String> subs = new LinkedHashSet<>();
        for (Object o : c.list("cookSubId")) {
            subs.add(str(mapOf(o).get("id")));
        }
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> r : c.store.table("recipes")) {
            if (toInt(r.get("userId"), 0) != 0) {
                continue;
            }
            if (!keyword.isEmpty() && !str(r.get("name")).contains(keyword) && !str(r.get("className")).contains(keyword)) {
                continue;
            }
            if (!searchType.isEmpty() && !"0".equals(searchType) && !str(r.get("cooksType")).equals(searchType)) {
                continue;
            }
            if (!cookId.isEmpty() && !str(r.get("cookType")).equals(cookId)) {
                continue;
            }
            if (!subs.isEmpty() && !subs.contains(str(r.get("cookSubType")))) {
                continue;
            }
            hits.add(r);
        }
        final String sort = c.s("sort");
        java.util.Collections.sort(hits, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                switch (sort) {
                    case "1":
                        return Double.compare(toDouble(a.get("price"), 0), toDouble(b.get("price"), 0));
                    case "2":
                        return Integer.compare(toInt(b.get("profit"), 0), toInt(a.get("profit"), 0));
                    case "3":
                        return Integer.compare(toInt(b.get("sales"), 0), toInt(a.get("sales"), 0));
                    default:
                        return Integer.compare(toInt(a.get("id"), 0), toInt(b.get("id"), 0));
                }
            }
        });
        Page p = c.page();
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> r : p.slice(hits)) {
            items.add(recipeBean(c.store, r, user));
        }
        int chain = user != null && toInt(user.get("chainType"), 0) == 2 ? 1 : 0;
        return Reply.ok(m("isChainRestaurantUser", chain, "pics", c.store.settings().get("recipeBanners"),
                "commoditys", items)).page(p);
    }

    /** 一键把菜谱原料加入购物车。body: [{id: 菜谱 id}]；回复 {count: 加入的件数}。 */
    static Object fastCartAdd(Call c) {
        Map<String, Object> u = c.user();
        String uid = str(u.get("userId"));
        int added = 0;
        for (Object o : c.bodyList()) {
            Map<String, Object> r = c.store.byId("recipes", mapOf(o).get("id"));
            if (r == null) {
                throw new Fail("菜谱不存在");
            }
            for (Object mo : listOf(r.get("materials"))) {
                Map<String, Object> mt = mapOf(mo);
                int n = toInt(mt.get("count"), 1);
                CartOrderApi.addLine(c.store, uid, str(mt.get("commodityId")), str(mt.get("unitId")), "", n, "", 0, "");
                added += n;
            }
        }
        if (added == 0) {
            throw new Fail("请选择菜谱");
        }
        return Reply.ok(m("count", added, "cartCount", CartOrderApi.cartCount(c.store, uid)), "加入购物车成功");
    }

    // ================================================================ 大菜谱与我的菜谱

    /** 用户关注的菜谱记录（表 recipeFollows：userId、recipeId、name（自定义名称）、time）。 */
    static Map<String, Object> follow(Store s, Object userId, Object recipeId) {
        for (Map<String, Object> f : s.where("recipeFollows", "recipeId", recipeId)) {
            if (str(f.get("userId")).equals(str(userId))) {
                return f;
            }
        }
        return null;
    }

    static Map<String, Object> needRecipe(Store s, Object id) {
        Map<String, Object> r = s.byId("recipes", id);
        if (r == null) {
            throw new Fail("菜谱不存在");
        }
        return r;
    }

    /** 大菜谱（按菜系 className 分组显示）：{isChainRestaurantUser, pics, commoditys[RecipeBean]}。 */
    static Object getBigRecipesList(Call c) {
        Map<String, Object> user = c.userOrNull();
        List<Map<String, Object>> big = new ArrayList<>();
        for (Map<String, Object> r : c.store.table("recipes")) {
            if (toInt(r.get("userId"), 0) == 0 && toInt(r.get("big"), 0) == 1) {
                big.add(r);
            }
        }
        java.util.Collections.sort(big, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return str(a.get("className")).compareTo(str(b.get("className")));
            }
        });
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> r : big) {
            items.add(recipeBean(c.store, r, user));
        }
        return m("isChainRestaurantUser", 0, "pics", c.store.settings().get("recipeBanners"), "commoditys", grouped(items));
    }

    /** 关注（type 0）/ 取消关注（type 1）一道菜谱；关注的菜谱进入“我的菜谱”。body: id, type。 */
    static Object setFollowRecipes(Call c) {
        Map<String, Object> u = c.user();
        Map<String, Object> r = needRecipe(c.store, c.s("id"));
        Map<String, Object> f = follow(c.store, u.get("userId"), r.get("id"));
        if (c.i("type", 0) == 1) {
            if (f != null) {
                c.store.remove("recipeFollows", f);
            }
            return Reply.ok(null, "已取消关注");
        }
        if (f == null) {
            c.store.insert("recipeFollows", m("userId", u.get("userId"), "recipeId", r.get("id"), "name", "",
                    "time", Store.now()));
        }
        return Reply.ok(null, "关注成功");
    }

    /** 我的菜谱（关注的菜谱，名称可自定义）：同 getBigRecipesList 的形状。 */
    static Object getMyRecipesList(Call c) {
        Map<String, Object> u = c.user();
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> f : c.store.where("recipeFollows", "userId", u.get("userId"))) {
            Map<String, Object> r = c.store.byId("recipes", f.get("recipeId"));
            if (r == null) {
                continue;
            }
            Map<String, Object> b = recipeBean(c.store, r, u);
            if (!str(f.get("name")).isEmpty()) {
                b.put("name", f.get("name"));
            }
            items.add(b);
        }
        java.util.Collections.sort(items, new java.util.Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return str(mapOf(a).get("className")).compareTo(str(mapOf(b).get("className")));
            }
        });
        return m("isChainRestaurantUser", toInt(u.get("chainType"), 0) == 2 ? 1 : 0,
                "pics", c.store.settings().get("recipeBanners"), "commoditys", grouped(items));
    }

    /**
     * 按菜系分组的列表：每组前面是一条只带 className 的分组行（应用把它显示成带“展开”的组标题，
     * 展开时只切换它后面同菜系的各行）。items 须已按 className 排好。
     */
    static List<Object> grouped(List<Object> items) {
        List<Object> out = new ArrayList<>();
        String last = null;
        for (Object o : items) {
            String cls = str(mapOf(o).get("className"));
            if (!cls.equals(last)) {
                out.add(m("id", "", "name", cls, "className", cls, "pic", "", "price", "", "profit", "",
                        "isHaveVideo", 0, "labels", new ArrayList<Object>(), "follow", 0, "purchase", 1, "userId", "0"));
                last = cls;
            }
            out.add(o);
        }
        return out;
    }

    /** 改“我的菜谱”里一道菜的名称。body: id, name。 */
    static Object setRecipesInfo(Call c) {
        Map<String, Object> u = c.user();
        Map<String, Object> f = follow(c.store, u.get("userId"), c.s("id"));
        if (f == null) {
            throw new Fail("菜谱不在我的菜谱中");
        }
        if (c.s("name").trim().isEmpty()) {
            throw new Fail("请输入菜谱名称");
        }
        f.put("name", c.s("name").trim());
        return Reply.ok(null, "修改成功");
    }

    /** 从“我的菜谱”删除。body: [{id}]。 */
    static Object delRecipesInfo(Call c) {
        Map<String, Object> u = c.user();
        int n = 0;
        for (Object o : c.bodyList()) {
            Map<String, Object> f = follow(c.store, u.get("userId"), mapOf(o).get("id"));
            if (f != null) {
                c.store.remove("recipeFollows", f);
                n++;
            }
        }
        if (n == 0) {
            throw new Fail("请选择要删除的菜谱");
        }
        return Reply.ok(null, "删除成功");
    }

    // ================================================================ 菜谱详情

    /** 菜谱详情（GetRecipesInfo.BodyEntity），含原料与可购买的商品。body: Id。 */
    static Object getRecipesInfo(Call c) {
        Map<String, Object> r = needRecipe(c.store, c.s("Id").isEmpty() ? c.s("id") : c.s("Id"));
        Map<String, Object> u = c.userOrNull();
        List<Object> materials = new ArrayList<>();
        List<Object> commoditys = new ArrayList<>();
        boolean main = true;
        for (Object mo : listOf(r.get("materials"))) {
            Map<String, Object> mt = mapOf(mo);
            Map<String, Object> cm = CatalogApi.commodity(c.store, mt.get("commodityId"));
            if (cm == null) {
                continue;
            }
            Map<String, Object> unit = CatalogApi.unitOrFirst(cm, mt.get("unitId"));
            String w = CommodityApi.weightKg(unit.get("weight"));
            int grams = (int) Math.round(toDouble(w, 0.5) * 1000 * toInt(mt.get("count"), 1));
            materials.add(m("id", str(cm.get("id")), "name", cm.get("name"), "weight", str(grams),
                    "main", main ? "1" : "0", "isShopHave", 1));
            main = false;
            List<Object> units = new ArrayList<>();
            int selectUnit = 0;
            int idx = 0;
            for (Object uo : listOf(cm.get("units"))) {
                Map<String, Object> un = mapOf(uo);
                if (str(un.get("unitId")).equals(str(mt.get("unitId")))) {
                    selectUnit = idx;
                }
                List<Object> houses = new ArrayList<>();
                for (Map<String, Object> wh : c.store.table("warehouses")) {
                    int inv = toInt(cm.get("shopId"), 0) == 0 ? CatalogApi.stock(un, wh.get("id")) : CatalogApi.totalStock(un);
                    houses.add(m("id", str(wh.get("id")), "name", wh.get("name"), "inventory", inv, "limit", 0, "wareLimit", 0));
                }
                units.add(m("unitId", str(un.get("unitId")), "unitName", un.get("unitName"),
                        "price", money2(CatalogApi.price(un)), "stock", CatalogApi.totalStock(un), "copyCode", toInt(un.get("copyCode"), 0),
                        "startWeight", toInt(un.get("startWeight"), 0), "preSale", 0, "startCount", Math.max(1, toInt(un.get("startCount"), 1)),
                        "endCount", 0, "warehouse", houses));
                idx++;
            }
            // 默认选有货的第一个仓库
            int selectWarehouse = 0;
            List<Object> hs = units.isEmpty() ? new ArrayList<Object>() : listOf(mapOf(units.get(selectUnit)).get("warehouse"));
            for (int i = 0; i < hs.size(); i++) {
                if (toInt(mapOf(hs.get(i)).get("inventory"), 0) > 0) {
                    selectWarehouse = i;
                    break;
                }
            }
            int max = CatalogApi.totalStock(CatalogApi.unitOrFirst(cm, mt.get("unitId")));
            commoditys.add(m("id", str(cm.get("id")), "name", cm.get("name"), "commodityType", 0, "units", units,
                    "selectUnit", selectUnit, "selectWarehouse", selectWarehouse,
                    "num", Math.min(max, toInt(mt.get("count"), 1)), "minNum", 0, "maxNum", max));
        }
        List<Object> labels = new ArrayList<>();
        for (Object l : listOf(r.get("labels"))) {
            labels.add(m("name", str(l)));
        }
        StringBuilder steps = new StringBuilder();
        for (Object st : listOf(r.get("steps"))) {
            if (steps.length() > 0) {
                steps.append("#");
            }
            steps.append(str(st));
        }
        double cost = purchaseCost(c.store, r);
        return m("name", r.get("name"), "pic", r.get("pic"), "attribute", str(r.get("className")) + "·" + labelText(r),
                "price", money2(toDouble(r.get("price"), 0)), "cost", money2(cost), "profit", str(r.get("profit")),
                "difficulty", str(r.get("difficulty")).isEmpty() ? "中等" : r.get("difficulty"),
                "time", str(r.get("cookTime")).isEmpty() ? "30分钟" : r.get("cookTime"),
                "technology", str(r.get("technology")).isEmpty() ? "炒" : r.get("technology"), "step", steps.toString(),
                "cartCount", u == null ? "0" : str(CartOrderApi.cartCount(c.store, str(u.get("userId")))),
                "labels", labels, "materials", materials, "commoditys", commoditys);
    }

    static String labelText(Map<String, Object> r) {
        List<Object> ls = listOf(r.get("labels"));
        return ls.isEmpty() ? "" : str(ls.get(0));
    }

    // ================================================================ 菜品培训视频

    static Map<String, Object> videoBean(Map<String, Object> v) {
        return m("id", str(v.get("id")), "name", v.get("name"), "image", v.get("pic"), "text", v.get("desc"),
                "time", str(v.get("duration")), "playCount", toInt(v.get("playCount"), 0));
    }

    /** 培训视频列表：{videos[RecipeVideoBean]}。body: pageNo, pageSize。 */
    static Object getMenuVideoList(Call c) {
        Page p = c.page();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : p.slice(c.store.table("videos"))) {
            out.add(videoBean(v));
        }
        return Reply.ok(m("videos", out)).page(p);
    }

    /** 视频详情（含其他视频）。body: id, type（0：id 是菜谱 id，从菜谱列表的播放图标来；1：id 是视频 id）。 */
    static Object getMenuVideoInfo(Call c) {
        Object videoId = c.s("id");
        if (c.i("type", 1) == 0) {
            Map<String, Object> r = needRecipe(c.store, c.s("id"));
            videoId = r.get("videoId");
        }
        Map<String, Object> v = c.store.byId("videos", videoId);
        if (v == null) {
            throw new Fail("视频不存在");
        }
        List<Object> others = new ArrayList<>();
        for (Map<String, Object> o : c.store.table("videos")) {
            if (!str(o.get("id")).equals(str(v.get("id")))) {
                others.add(videoBean(o));
            }
        }
        return m("id", str(v.get("id")), "name", v.get("name"), "image", v.get("pic"), "playUrl", v.get("url"),
                "text", v.get("desc"), "playCount", toInt(v.get("playCount"), 0),
                "integral", toInt(c.store.settings().get("videoIntegral"), 2), "videos", others);
    }

    /** 记一次播放；登录用户每个视频第一次播放送积分。body: id, type。 */
    static Object menuVideoPlay(Call c) {
        Map<String, Object> v = c.store.byId("videos", c.s("id"));
        if (v == null) {
            throw new Fail("视频不存在");
        }
        v.put("playCount", toInt(v.get("playCount"), 0) + 1);
        Map<String, Object> u = c.userOrNull();
        if (u != null) {
            List<Object> watched = listOf(u.get("watchedVideos"));
            if (!watched.contains(str(v.get("id")))) {
                watched.add(str(v.get("id")));
                u.put("watchedVideos", watched);
                u.put("integral", toInt(u.get("integral"), 0) + toInt(c.store.settings().get("videoIntegral"), 2));
            }
        }
        return m("playCount", toInt(v.get("playCount"), 0));
    }
}
