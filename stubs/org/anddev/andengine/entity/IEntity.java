// Stand-in for the AndEngine GLES1 interface IEntity.
package org.anddev.andengine.entity;

public interface IEntity {
	public void attachChild(final IEntity pEntity);
}
