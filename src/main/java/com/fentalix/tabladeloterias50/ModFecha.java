package com.fentalix.tabladeloterias50;

import java.util.Calendar;

public class ModFecha {

    // Today's date as day/month/year, the form the date picker writes
    public String getFecActEsp() {
        Calendar c = Calendar.getInstance();
        // MONTH counts from 0, hence the +1. There is no padding, e.g. 5/3/2026.
        return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
    }
}
