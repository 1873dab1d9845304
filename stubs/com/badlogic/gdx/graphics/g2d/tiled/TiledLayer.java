/*
 * Stand-in for the old libGDX tiled-map API (com.badlogic.gdx.graphics.g2d.tiled), which no
 * served libGDX holds: only the members that World and WorldRenderer call, handing on to
 * libGDX's own com.badlogic.gdx.maps.tiled.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

public class TiledLayer {
	/** The tile ids of the .tmx file, tiles[row][column] with row 0 at the top; 0 is no tile. */
	public final int[][] tiles;

	TiledLayer (TiledMapTileLayer layer) {
		tiles = new int[layer.getHeight()][layer.getWidth()];
		for (int row = 0; row < layer.getHeight(); row++) {
			for (int column = 0; column < layer.getWidth(); column++) {
				// libGDX counts layer rows from the bottom.
				TiledMapTileLayer.Cell cell = layer.getCell(column, layer.getHeight() - 1 - row);
				if (cell != null && cell.getTile() != null) tiles[row][column] = cell.getTile().getId();
			}
		}
	}
}
