package com.drabefen.fastmeetingcloud.domain;

/**
 * The answer of the business server's login.
 */
public class HttpLoginInfo {
}
