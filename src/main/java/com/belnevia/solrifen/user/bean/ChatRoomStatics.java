package com.belnevia.solrifen.user.bean;

import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;

import java.util.List;

/**
 * Who is chatting in a topic's chat room: the count and the first users.
 */
public class ChatRoomStatics {
    public int total;
    public List<UserSimple> imUserDTOList;
}
