/*
 * Constant key string "account" for the login package.
 */
package com.daltetia.yyd.login;

public interface LoginConstants {
	public static final String account = "account";
}
