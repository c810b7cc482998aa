/*
 * Returns a random int within a range, 0 when start exceeds end, and start when the two are equal.
 */
package com.zennora.improve.utils;

import java.util.Random;

public class RandomUtils {
    public static int randomInt(int start,int end)
    {
        if(start>end)
        {
            return 0;
        }
        if(start==end)
        {
            return start;
        }
        Random random=new Random();
        // nextInt excludes its bound, so the result lies in [start, end): randomInt(3, 7) returns
        // 3, 4, 5 or 6. If end - start overflows to a negative int, nextInt throws
        // IllegalArgumentException.
        return start+random.nextInt(end-start);
    }
}
