package com.belnevia.solrifen.plus.model;

import java.util.List;

public class MediaEdit {
    public String desc;
    public String mediaId;
    public String img;
}
