package com.daltetia.yyd;

import static org.junit.Assert.assertEquals;

import com.daltetia.yyd.checkward.DoctorMainAct;

import org.junit.Test;

/** J2: login through the login screen. */
public class LoginTest extends AppTestBase {

    @Test
    public void oneHospitalLogsStraightIn() {
        DoctorMainAct main = login("1001", "123456");
        assertEquals("李文华", text(main, R.id.doctor_name));
    }
}
