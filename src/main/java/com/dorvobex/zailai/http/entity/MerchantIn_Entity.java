/*
 * Serializable, read-only holder for a merchant application: applicant details, business license,
 * legal person, location codes and city name. Every field starts as an empty string and none has a
 * setter, so code in this class can only read them.
 */
package com.dorvobex.zailai.http.entity;

import java.io.Serializable;

/**
 * 商户入驻申请
 */
public class MerchantIn_Entity implements Serializable {

    private String type = "";
    private String applierDesc = "";
    private String applierName = "";
    private String applierPhone = "";
    private String applierRole = "";
    private String businessLicense = "";
    private String legalPerson = "";
    /**
     * The city is carried twice, as cityCode and as cityName, and the two are stored
     * independently.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String cityName = "";

    public String getType() {
        return type;
    }

    public String getApplierDesc() {
        return applierDesc;
    }

    public String getApplierName() {
        return applierName;
    }

    public String getApplierPhone() {
        return applierPhone;
    }

    public String getApplierRole() {
        return applierRole;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
