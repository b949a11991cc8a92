package com.belnevia.solrifen.plus.model;

import java.util.List;

public class TribeMsgStatusEvent {
    public int status;
}
