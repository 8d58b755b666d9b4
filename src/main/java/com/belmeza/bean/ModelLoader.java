/*
 * Loads a scene file as a Runnable, so it can run off the caller's thread. It registers the format
 * loaders and builds a scene node for the file in the given units. It then loads the node with
 * this object receiving progress and errors, and passes the connected bodies, a message and an
 * exit code to the simulation. The exit code is 0 when a root body was found, 4 when none was or
 * an exception was thrown, and 3 on out-of-memory.
 */
package com.belmeza.bean;

import com.belmeza.shapeio.ShapeLoader;
import com.belmeza.parametric.io.ParametricLoader;
import com.belmeza.loader.LoadListener;
import com.belmeza.loader2.AdapterRegistry;
import com.belmeza.units.Unit;
import com.belmeza.logging.Level2;
import com.belmeza.loader2.XmlLoader;
import com.belmeza.scene.model.SceneLoader;
import com.belmeza.scene.model.GeometryCache;
import com.belmeza.scene.model.SceneNode;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.file.LocalFile;

import java.io.File;
import java.util.List;

class ModelLoader implements LoadListener, Runnable
{
	private final long maxSize = 52428800L;
	private final Simulation simulation;
	private final File file;
	private final Unit units;
	private String error;
	
	public ModelLoader(Simulation simulation, String filename, Unit units)
	{
		this.simulation = simulation;
		file = new File(filename);
		this.units = units;
	}
	
	@Override
	public void run()
	{
		List<WorldObject> objects = null;
		String message = "";
		int exitCode = 3;
		
		try
		{
			AdapterRegistry.registerAdapters();
			GeometryCache.registerSource("VRML", new com.belmeza.f.a.c.vrml.SceneLoader());
			GeometryCache.registerSource("MESH", new com.belmeza.f.a.c.vrml.SceneLoader());
			GeometryCache.registerSource("BIN", new ShapeLoader());
			GeometryCache.registerSource("PARAMETRIC", new ParametricLoader());
			// Makes this class's loader the thread's context loader, so code on this thread that
			// resolves classes through the context loader finds them.
			ClassLoader classLoader = getClass().getClassLoader();
			Thread.currentThread().setContextClassLoader(classLoader);
			if(Simulation.debugEnabled)
				System.out.println("Loading: " + file.getAbsolutePath() + "...");
			
			SceneNode session = SceneNode.create(new LocalFile(file), units);
			
			session.observers.setThreshold(Level2.INFO);
			
			final LoadCallback callback = new LoadCallback(simulation);
			session.observers.setListener(callback);
			
			XmlLoader.load(session);
			
			// finish() returns error text or null, and its result replaces any text that onError
			// stored during loading; when it is non-null it becomes the message instead of "OK".
			error = callback.finish();
			
			SceneLoader result = session.getLoader();
			WorldObject root = null;
			
			if(result != null)
			{
				root = result.getBody();
			}
			
			if(root != null)
			{
				// Loads every body connected to the root, with this object as listener, before the
				// list is handed on; cached geometries are cleared only after that load.
				com.belmeza.loader.ModelLoader.loadAll(root.getConnectedBodies(), this);
				objects = root.getConnectedBodies();
				
				GeometryCache.clearGeometries();
			}
			
			exitCode = root != null ? 0 : 4;
			message = error != null ? error : "OK";
		}
		catch(OutOfMemoryError err)
		{
			exitCode = 3;
			message = "Out of memory error: " + err.getMessage();
		}
		catch(Exception e)
		{
			exitCode = 4;
			message = "Loading error: " + e.getMessage();
			e.printStackTrace();
		}
		
		if(Simulation.debugEnabled)
			System.out.println(message);
		simulation.setScene(objects, message, exitCode);
	}
	
	@Override
	public void onError(Exception e)
	{
		// Only the first error text is kept, but every error is still forwarded to the simulation.
		if(error == null)
			error = e.toString();
		simulation.notifyLoaded(e.getMessage());
	}
	
	@Override
	public void onProgress(float progress)
	{
		// Progress is a fraction, so 0.456 becomes round(45.6) = 46 and is shown as "46%".
		simulation.notifyLoaded(Math.round(progress * 100) + "%");
	}
	
}
