/*
 * Serializable bean, with Lombok-generated accessors, holding whether one web application is
 * exported and its name.
 */
package com.jalnodex.export.config;

import java.io.Serializable;
import lombok.Data;

@Data
public class Webapps implements Serializable {
    private Boolean needExport = true;
    private String webappsName = "";

    public Webapps() {
    }

}
