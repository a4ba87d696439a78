/*
 * Empty class with no fields or methods.
 */
package com.seldevo.jjhl.bean.after.service.bean.vo;

public class AfterServiceOrderVo {
}
