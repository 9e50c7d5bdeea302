package com.drabefen.fastmeetingcloud.domain;

/**
 * The room chosen before entering it.
 */
public class PreRoomInfo {
    private int companyId;

    public int getCompanyId() {
        return companyId;
    }
}
