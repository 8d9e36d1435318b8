/*
 * Empty response type for the reset request, so a success carries no data.
 */
package com.daltetia.yyd.setting.resetpaw;

public class ResetPawBean {
}
