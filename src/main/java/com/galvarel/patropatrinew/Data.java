/*
 * Plain holder pairing a biboron string with a jogajog string; ListViewAdaptor shows both and
 * pulls a phone number and email from jogajog.
 */
package com.galvarel.patropatrinew;

public class Data {
    private String biboron;
    private String jogajog;

    public String getBiboron() {
        return biboron;
    }

    public void setBiboron(String biboron) {
        this.biboron = biboron;
    }

    public String getJogajog() {
        return jogajog;
    }

    public void setJogajog(String jogajog) {
        this.jogajog = jogajog;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public Data() {
    }

    public Data(String biboron, String jogajog) {
        this.biboron = biboron;
        this.jogajog = jogajog;
    }
}
