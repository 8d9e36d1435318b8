/*
 * Carries one name string, set in the constructor and read through getname.
 */
package com.daltetia.yyd.thirdCode.eventBus;

public class ModifyNameEvent {
    public String getname() {
        return name;
    }

    private String name;
    public ModifyNameEvent(String dname){
        this.name = dname;
    }
}
