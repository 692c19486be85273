/*
 * Console-style error and log methods. @Keep makes code shrinking keep them under their names, so
 * they can be called by name. Neither method uses its message.
 */
package com.dratazo.sdk.core.ui.manager;

import X7.b_2;

import androidx.annotation.Keep;

class PSCV8Manager$Console {

    @Keep
    public void error(String msg){
        b_2.u().getClass();
    }

    @Keep
    public void log(String msg){
        b_2.u().getClass();
    }

    public PSCV8Manager$Console() {
    }
}
