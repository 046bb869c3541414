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
        int i = Useworld.version;
        switch(i) {
            // v1_7_R1
            case 1:
                UseworldNBT re = new Useworld1_7_R1();
                return re;
            // v1_7_R2
            case 2:
                UseworldNBT re2 = new Useworld1_7_R2();
                return re2;
            // v1_7_R3
            case 3:
                UseworldNBT re3 = new Useworld1_7_R3();
                return re3;
            // v1_7_R4
            case 4:
                UseworldNBT re4 = new Useworld1_7_R4();
                return re4;
            // v1_8_R1
            case 5:
                UseworldNBT re5 = new Useworld1_8_R1();
                return re5;
            // v1_8_R2
            case 6:
                UseworldNBT re6 = new Useworld1_8_R2();
                return re6;
            // v1_8_R3
            case 7:
                UseworldNBT re7 = new Useworld1_8_R3();
                return re7;
            // v1_9_R1
            case 8:
                UseworldNBT re8 = new Useworld1_9_R1();
                return re8;
            case 9:
                UseworldNBT re9 = new Useworld1_9_R2();
                return re9;
            case 10:
                UseworldNBT re10 = new Useworld1_10_R1();
                return re10;
            case 11:
                UseworldNBT re11 = new Useworld1_11_R1();
                return re11;
            case 12:
                UseworldNBT re12 = new Useworld1_12_R1();
                return re12;
            case 13:
                UseworldNBT re13 = new Useworld1_13_R1();
                return re13;
            case 14:
                UseworldNBT re14 = new Useworld1_13_R2();
                return re14;
            case 15:
                UseworldNBT re15 = new Useworld1_14_R1();
                return re15;
            case 16:
                UseworldNBT re16 = new Useworld1_15_R1();
                return re16;
            case 17:
                UseworldNBT re17 = new Useworld1_16_R1();
                return re17;
            case 18:
                UseworldNBT re18 = new Useworld1_16_R2();
                return re18;
        }
        return null;
    }
}
