package com.drabefen.fastmeetingcloud.domain;

/**
 * The product the account uses.
 */
public class ProductInfo {
}
