/*
 * Serializable holder for one integer flag; ForgetPawActivity treats 0 as "no account bound to
 * this number".
 */
package com.daltetia.yyd.login;

import java.io.Serializable;

public class BindedCheck implements Serializable{
    private int is_binded;

    public int getIs_binded() {
        return is_binded;
    }

    public void setIs_binded(int is_binded) {
        this.is_binded = is_binded;
    }
}
