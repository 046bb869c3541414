/*
 * Picks the NBT reader that matches the number held in Useworld.version, so callers such as isStop
 * can read item NBT without naming a versioned class. Each number from 1 to 18 maps to one reader
 * class.
 */
package com.eldedex.FulingBing.nbt;

import com.eldedex.FulingBing.Useworld;

/**
 * 获取UseworldNBT接口实例
 *
 */
public class UseworldNBTGet {

    /**
     * 获取UseworldNBT实例
     *
     * @return UseworldNBT
     */
    public UseworldNBT getUseworldNBT(){
        // Every call builds a new reader, and the numbers rise with the class names: for example,
        // 15 gives Useworld1_14_R1 and 18 gives Useworld1_16_R2.
        switch(Useworld.version) {
            // v1_7_R1
            case 1:
                return new Useworld1_7_R1();
            // v1_7_R2
            case 2:
                return new Useworld1_7_R2();
            // v1_7_R3
            case 3:
                return new Useworld1_7_R3();
            // v1_7_R4
            case 4:
                return new Useworld1_7_R4();
            // v1_8_R1
            case 5:
                return new Useworld1_8_R1();
            // v1_8_R2
            case 6:
                return new Useworld1_8_R2();
            // v1_8_R3
            case 7:
                return new Useworld1_8_R3();
            // v1_9_R1
            case 8:
                return new Useworld1_9_R1();
            case 9:
                return new Useworld1_9_R2();
            case 10:
                return new Useworld1_10_R1();
            case 11:
                return new Useworld1_11_R1();
            case 12:
                return new Useworld1_12_R1();
            case 13:
                return new Useworld1_13_R1();
            case 14:
                return new Useworld1_13_R2();
            case 15:
                return new Useworld1_14_R1();
            case 16:
                return new Useworld1_15_R1();
            case 17:
                return new Useworld1_16_R1();
            case 18:
                return new Useworld1_16_R2();
        }
        // Values outside 1 to 18, including 0 and negative numbers, fall through to this null.
        return null;
    }
}
