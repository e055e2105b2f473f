package com.lorriria.driverlibrary.bean;

/**
 * modoPay request, data parsed as PayBean.
 */
public class PayConnectionBean extends ConnectionBean<PayBean> {
}
