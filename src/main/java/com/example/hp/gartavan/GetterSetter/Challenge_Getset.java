/*
 * Plain data holder of thirteen String fields, each with a public getter and a setter that store
 * and return the value exactly as given.
 */
package com.example.hp.gartavan.GetterSetter;

public class Challenge_Getset {

    /**
     * All thirteen start null. The setters accept null or "" without checks, and no method here
     * compares one field with another, so any such check happens in the code that fills or reads
     * this object.
     */
    private String id, o1, o2, o3, o4, que, ans, r1, r2, r3, ownrank, ansstatus, userans;

    public String getId() {
        return id;
    }

    /**
     * Stores the id as given; nothing here requires it to be unique.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getO1() {
        return o1;
    }

    public void setO1(String o1) {
        this.o1 = o1;
    }

    public String getO2() {
        return o2;
    }

    public void setO2(String o2) {
        this.o2 = o2;
    }

    public String getO3() {
        return o3;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public String getO4() {
        return o4;
    }

    public void setO4(String o4) {
        this.o4 = o4;
    }

    public String getQue() {
        return que;
    }

    public void setQue(String que) {
        this.que = que;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public String getR1() {
        return r1;
    }

    public void setR1(String r1) {
        this.r1 = r1;
    }

    public String getR2() {
        return r2;
    }

    public void setR2(String r2) {
        this.r2 = r2;
    }

    public String getR3() {
        return r3;
    }

    public void setR3(String r3) {
        this.r3 = r3;
    }

    public String getOwnrank() {
        return ownrank;
    }

    public void setOwnrank(String ownrank) {
        this.ownrank = ownrank;
    }

    public String getAnsstatus() {
        return ansstatus;
    }

    public void setAnsstatus(String ansstatus) {
        this.ansstatus = ansstatus;
    }

    public String getUserans() {
        return userans;
    }

    public void setUserans(String userans) {
        this.userans = userans;
    }
}
