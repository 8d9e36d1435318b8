/*
 * Carries one int flag, fixed at construction and read through getChoiceflag.
 */
package com.daltetia.yyd.thirdCode.eventBus;

public class HasReadMessageEvent {
    public int getChoiceflag() {
        return choiceflag;
    }
    private int choiceflag;
    public HasReadMessageEvent(int flag){
        this.choiceflag = flag;
    }
}
