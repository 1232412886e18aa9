/*
 * Holds one saved entry as plain strings: name, eName, host, port, file and describe. EditBeanView
 * draws the tile from the inherited icon name and this name, and it posts the inherited query code
 * when the tile is tapped.
 */
package awesomeproject.dhcc.com.react_base_module.bean;

import com.fenrivan.beanview.bean.IconBean;

/**
 * One saved dev server entry; in the list's grid it is a tile showing the drawable named by mIcon.
 */
public class EditBean extends IconBean {
    /**
     * Shown under the tile's icon; the tile reads none of the other strings.
     */
    private String name;
    private String eName;
    private String host;
    private String port;
    private String file;
    private String describe;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
