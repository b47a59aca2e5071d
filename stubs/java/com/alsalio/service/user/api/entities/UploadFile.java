// Stands in for the backend client jar: data class.
package com.alsalio.service.user.api.entities;

import java.io.Serializable;

public class UploadFile implements Serializable {
    public String fileName;
    public byte[] data;
    public String cardnum;
}
