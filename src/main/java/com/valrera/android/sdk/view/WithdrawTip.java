package com.valrera.android.sdk.view;

/**
 * One tip row: type 0 the score towards the next draw, type 1 a draw chance, type 2 a lucky
 * withdrawal of value; types 1 and 2 count down to expiredTime (ms since epoch) over pbMax seconds.
 */
public class WithdrawTip {
    public int type;
    public String value;
    /**
     * For type 0 this is also the score needed, shown as value/pbMax.
     */
    public int pbMax;
    public long expiredTime;
}
