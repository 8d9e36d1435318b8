/*
 * Has no fields, so an instance carries nothing but its type.
 */
package com.daltetia.yyd.thirdCode.eventBus;

public class MainActivityFinish {
}
