/*
 * Serializable bean with no fields, so any instance carries no data.
 */
package com.daltetia.yyd.checkward;

import java.io.Serializable;

public class DoctorMainBean implements Serializable {
}
