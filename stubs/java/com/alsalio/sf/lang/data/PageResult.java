// Stands in for the backend client jar: data class.
package com.alsalio.sf.lang.data;

import java.io.Serializable;
import java.util.List;

public class PageResult<T> implements Serializable {
    private List<T> elements;

    public List<T> getElements() {
        return elements;
    }

    public void setElements(List<T> elements) {
        this.elements = elements;
    }
}
