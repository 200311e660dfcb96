/*
 * Stores a user record locally as a row of USER_BEAN. Two ids are kept apart: id is the local
 * SQLite row key, assigned when the row is inserted, and tbid holds the user id described in its
 * field comment. Code that looks up a user by that user id has to match on tbid, not id.
 */
package com.melsania.fresh.database.bean;

/**
 * 本地保存的用户记录，表 "USER_BEAN"
 */
public class UserBean {

    /**
     * Null until the first insert; this is the local row key, not the user id carried in tbid.
     */
    private Long id;
    private Long tbid;  //用户id
    private String username;  //用户名
    private String telephone;  //手机号

    public UserBean() {
    }

    public UserBean(Long id) {
        this.id = id;
    }

    /**
     * Argument order is id, tbid, username, telephone; the two Long parameters come first and can
     * be swapped without a compile error.
     */
    public UserBean(Long id, Long tbid, String username, String telephone) {
        this.id = id;
        this.tbid = tbid;
        this.username = username;
        this.telephone = telephone;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTbid() {
        return tbid;
    }

    public void setTbid(Long tbid) {
        this.tbid = tbid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
