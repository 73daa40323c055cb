/*
 * Pairs one game with its category group, a position number and a selection flag, so it can serve
 * as a SelectableEntity item.
 */
package com.raltelio.home.result;

import entity.SelectableEntity;

public class SelectedGameItem extends SelectableEntity {
    public HotMoreGameResult.MoreGameData group;
    public HotGameResult.GameData game;
    public int position;
    public boolean selected;

    public SelectedGameItem(boolean selected, HotMoreGameResult.MoreGameData group, HotGameResult.GameData game, int position) {
        this.selected = selected;
        this.group = group;
        this.game = game;
        this.position = position;
    }

    /**
     * Returns the flag passed to the constructor; the flag can still be changed later through the
     * public field.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    public HotGameResult.GameData getGame() {
        return game;
    }

    public int getPosition() {
        return position;
    }

    public HotMoreGameResult.MoreGameData getGroup() {
        return group;
    }
}
