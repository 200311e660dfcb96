/*
 * Third-party carrier option, identified by id and shown by name; it has no toString override, so
 * its default text is Object's.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 第三方物流公司
 */
public class ThirdLogistics implements Serializable {
    private String id; // 物流公司id
    private String name; // 名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
