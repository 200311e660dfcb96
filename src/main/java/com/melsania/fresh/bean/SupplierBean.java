/*
 * Holds one supplier's id, name, contact person, number, mail and description, with Jackson told
 * to skip unknown JSON keys instead of failing on them. Setting the supplier name also writes the
 * inherited name field. toString returns the supplier name, so the object shows as that name
 * wherever its string form is used.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * desc  : 供应商
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SupplierBean extends QuickSideBarData implements Serializable {
    private String supplierId;
    private String supplierName;
    private String supplierPerson;
    private String supplierNumber;
    private String supplierMail;
    private String supplierDesciption;
    public SupplierBean() {
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
        // Mirrors the value into the inherited name field. Assigning supplierName any other way
        // leaves name out of step.
        name = supplierName;
    }

    public String getSupplierPerson() {
        return supplierPerson;
    }

    public void setSupplierPerson(String supplierPerson) {
        this.supplierPerson = supplierPerson;
    }

    public String getSupplierNumber() {
        return supplierNumber;
    }

    public void setSupplierNumber(String supplierNumber) {
        this.supplierNumber = supplierNumber;
    }

    public String getSupplierMail() {
        return supplierMail;
    }

    public void setSupplierMail(String supplierMail) {
        this.supplierMail = supplierMail;
    }

    public String getSupplierDesciption() {
        return supplierDesciption;
    }

    public void setSupplierDesciption(String supplierDesciption) {
        this.supplierDesciption = supplierDesciption;
    }

    @Override
    public String toString() {
        // When no name has been set this returns null, and string concatenation then shows the
        // text null.
        return supplierName;
    }
}
