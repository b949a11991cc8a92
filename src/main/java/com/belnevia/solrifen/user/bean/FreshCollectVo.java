package com.belnevia.solrifen.user.bean;

public class FreshCollectVo {
}
