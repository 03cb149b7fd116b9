/*
 * Public pair of a code string and an ABI string, both set by the constructor.
 */
package com.brinevel.apkdownloadmanager.Models;

import androidx.annotation.Keep;

@Keep
public class InputData {
    public String code;
    public String abi;

    public InputData(String code, String abi) {
        this.code = code;
        this.abi = abi;
    }
}
