package com.calvotro.qingdaofootball.live.model;

/** Gson model of a chat message pushed over the websocket. */
public class SendWebSocketChatModel {

    private int match_hot;
    private String image;
    private String nickname;
    private String content;

    public int getMatch_hot() {
        return match_hot;
    }

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
