package com.belmeza.bean;

import com.belmeza.shapeio.ShapeLoader;
import com.belmeza.parametric.io.ParametricLoader;
import com.belmeza.f.a.c.vrml.SceneLoader;
import com.belmeza.linking.LoadListener;
import com.belmeza.linking.StructureLinker;
import com.belmeza.load.LoadObserver;
import com.belmeza.logging.LogLevel;
import com.belmeza.model.reader.ModelFormats;
import com.belmeza.model.reader.ModelReader;
import com.belmeza.model.session.FormatRegistry;
import com.belmeza.model.session.ModelResult;
import com.belmeza.model.session.ModelSession;
import com.belmeza.scene.SceneObject;
import com.belmeza.source.FileSource;

import java.io.File;
import java.util.List;

class ModelLoader implements LoadListener, Runnable
{
	private final long maxSize = 52428800L;
	private final Simulation simulation;
	private final File file;
	private final LoadObserver listener;
	
	public ModelLoader(Simulation simulation, String filename, LoadObserver listener)
	{
		this.simulation = simulation;
		file = new File(filename);
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		List<SceneObject> objects = null;
		String message = "";
		int exitCode = 3;
		
		try
		{
			ModelFormats.initialize();
			FormatRegistry.register("VRML", new SceneLoader());
			FormatRegistry.register("BIN", new ShapeLoader());
			FormatRegistry.register("PARAMETRIC", new ParametricLoader());
			ClassLoader classLoader = getClass().getClassLoader();
			Thread.currentThread().setContextClassLoader(classLoader);
			if(Simulation.debugEnabled)
				System.out.println("Loading: " + file.getAbsolutePath() + "...");
			
			ModelSession session = ModelSession.create(new FileSource(file), listener);
			
			session.logger.setLevel(LogLevel.INFO);
			
			final LoadCallback callback = new LoadCallback(simulation);
			session.logger.addListener(callback);
			
			ModelReader.read(session);
			
			callback.finish();
			
			ModelResult result = session.getResult();
			SceneObject root = null;
			
			if(result != null)
			{
				root = result.getRoot();
			}
			
			if(root != null)
			{
				objects = root.getChildren();
				StructureLinker.link(objects, this);
				
				FormatRegistry.reset();
			}
			
			exitCode = 0;
			message = "OK";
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
		simulation.notifyLoaded(e.getMessage());
	}
	
	@Override
	public void onProgress(float progress)
	{
		simulation.notifyLoaded(Math.round(progress * 100) + "%");
	}
	
}
