/*
 * Carries a company id that callers can only read.
 */
package com.drabefen.fastmeetingcloud.domain;

/**
 * The logged-in user.
 */
public class CurrentUserInfo {
    private int companyId;

    public int getCompanyId() {
        return companyId;
    }
}
