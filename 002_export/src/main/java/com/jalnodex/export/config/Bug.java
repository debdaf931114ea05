/*
 * Holds bug settings: a number, a description, a list of versions and one chosen version.
 */
package com.jalnodex.export.config;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class Bug implements Serializable {

    private String bugNumber = "";

    private List<OaVersion> oaVersions;

    private OaVersion version;

    private String bugDesc = "";

}
