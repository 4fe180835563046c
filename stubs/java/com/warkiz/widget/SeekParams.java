// Stand-in for IndicatorSeekBar's seek parameters (served by no registry).
package com.warkiz.widget;

public class SeekParams {

    public int progress;
    public boolean fromUser;

    SeekParams(int progress, boolean fromUser) {
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
