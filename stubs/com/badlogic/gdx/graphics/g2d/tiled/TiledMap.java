/*
 * Stand-in for the old libGDX tiled-map API (com.badlogic.gdx.graphics.g2d.tiled), which no
 * served libGDX holds: only the members that World and WorldRenderer call, handing on to
 * libGDX's own com.badlogic.gdx.maps.tiled.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

import java.util.ArrayList;

public class TiledMap {
	public final ArrayList<TiledLayer> layers = new ArrayList<TiledLayer>();
	public final ArrayList<TiledObjectGroup> objectGroups = new ArrayList<TiledObjectGroup>();
	/** Size in tiles. */
	public final int width, height;
	final com.badlogic.gdx.maps.tiled.TiledMap map;

	public TiledMap (com.badlogic.gdx.maps.tiled.TiledMap map) {
		this.map = map;
		width = map.getProperties().get("width", Integer.class);
		height = map.getProperties().get("height", Integer.class);
		for (MapLayer layer : map.getLayers()) {
			if (layer instanceof TiledMapTileLayer) {
				layers.add(new TiledLayer((TiledMapTileLayer)layer));
			} else {
				TiledObjectGroup group = new TiledObjectGroup();
				for (MapObject object : layer.getObjects())
					group.objects.add(new TiledObject());
				objectGroups.add(group);
			}
		}
	}

	/** The value of the named property of the tile with this id, or null. */
	public String getTileProperty (int id, String name) {
		TiledMapTile tile = map.getTileSets().getTile(id);
		if (tile == null) return null;
		Object value = tile.getProperties().get(name);
		return value == null ? null : value.toString();
	}
}
