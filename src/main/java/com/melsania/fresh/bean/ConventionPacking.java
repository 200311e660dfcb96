/*
 * Counts the standard packing for an order: ice bags, dry ice, and lists of foam and carton boxes
 * described by OrderPackingBox.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 常规包装（同 addOrder 的 conventionPacking 项）
 */
public class ConventionPacking implements Serializable {
    private int iceBag; // 冰袋数量
    /**
     * Dry ice is a float while ice bags are whole numbers, so fractional amounts are possible only
     * here; both default to zero.
     */
    private float dryIce; // 干冰数量
    private List<OrderPackingBox> polystyrene; // 泡沫箱
    private List<OrderPackingBox> carton; // 纸箱

    public int getIceBag() {
        return iceBag;
    }

    public void setIceBag(int iceBag) {
        this.iceBag = iceBag;
    }

    public float getDryIce() {
        return dryIce;
    }

    public void setDryIce(float dryIce) {
        this.dryIce = dryIce;
    }

    public List<OrderPackingBox> getPolystyrene() {
        return polystyrene;
    }

    public void setPolystyrene(List<OrderPackingBox> polystyrene) {
        this.polystyrene = polystyrene;
    }

    public List<OrderPackingBox> getCarton() {
        return carton;
    }

    public void setCarton(List<OrderPackingBox> carton) {
        this.carton = carton;
    }
}
