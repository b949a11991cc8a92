package com.belnevia.solrifen.user.bean.event;

public class PublishTribeNoticeEvent {
}
