package com.galvarel.patropatrinew;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void findsTheFirstNumberOrAddressInAContact() {
        assertEquals("01712345678", Utility.getPhoneNumberFromText("মোবাইল ০১৭১২-৩৪৫৬৭৮, 01812345678"));
        assertEquals("+8801812345678", Utility.getPhoneNumberFromText("call +880 1812 345678"));
        assertEquals("", Utility.getPhoneNumberFromText("বয়স ২৮, 5 ফুট, 12345678"));
        assertEquals("a.b@mail.example", Utility.getEmailFromText("a.b@mail.example or c@mail.example"));
        assertEquals("", Utility.getEmailFromText("no address @ here"));
    }
}
