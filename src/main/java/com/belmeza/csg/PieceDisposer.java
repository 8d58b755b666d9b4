/*
 * A GL task that, when run on the render surface, calls the release hook and then disposes the
 * native piece handle it was given.
 */
package com.belmeza.csg;

import com.belmeza.render.GLTask;

import javax.media.opengl.GL;

class PieceDisposer implements GLTask
{
    final long handle;
    final Piece piece;
    
    PieceDisposer(Piece piece, long handle)
    {
        this.piece = piece;
        this.handle = handle;
    }

    @Override
    public void execute(GL gl)
    {
        WVxLibrary.releaseHandle(handle);
        WVxLibrary.disposePiece(handle);
    }
}
