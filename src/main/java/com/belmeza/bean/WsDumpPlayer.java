/*
 * Replays a recorded workspace dump step by step inside the simulation viewer. Each F5 press or
 * click on the hint label calls playNext. On first use it reads the whole file once with a counter
 * to get totals, then reopens it and feeds events to this object as a WorkspaceListener until the
 * reader returns -1. Each callback echoes the event through a printing listener, applies it to the
 * simulation and updates the op or tick count in the hint label. Pieces and tools share one map
 * keyed by the dump's object id, and each piece also gets a wireframe box body kept in a second
 * map.
 */
package com.belmeza.bean;

import com.belmeza.parametric.io.ParametricLoader;
import com.belmeza.parametric.io.ParametricMarshaller;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.bounds.OBB;
import com.belmeza.geometry.parametric.WBox;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.geometry2.Transform2;
import com.belmeza.dynamics.Frame2;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.body.Body;
import com.belmeza.body.RenderMode;
import com.belmeza.joint.BaseAssembly;
import com.belmeza.render.Renderer;
import com.belmeza.render.overlay.TextLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Insets;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;


@SuppressWarnings("sunapi")
public class WsDumpPlayer implements WorkspaceListener
{
	private final Simulation simulation;
	private final Frame frame;
	/**
	 * Acts both as the click target for PlayButtonListener and as the status display; it is green
	 * while a dump is open and light gray otherwise.
	 */
	TextLabel hintLabel = new TextLabel(" [F5] TO PLAY NEXT TICK ");
	/**
	 * Pieces and tools together, keyed by the object id from the dump; a split-off piece is stored
	 * under the other object id of the split event.
	 */
	private final Map<Integer, TrackedObject> pieces = new HashMap<>();
	private final PrintingListener printer = new PrintingListener();
	/**
	 * Reused on every status update: ops, ticks and simulation time, in that order.
	 */
	private final String[] infoLines = {"", "", ""};
	
	/**
	 * Null when no dump is open; set together with dumpReader in playNext and cleared together
	 * when the reader reports the end.
	 */
	private DataInputStream dumpStream;
	private WorkspaceDumpReader2 dumpReader;
	
	private long simulationTime;
	
	private int totalOps, totalTicks, opCount, tickCount;
	
	/**
	 * The wireframe box body of each piece, keyed like pieces, so it can be taken out when the
	 * piece is removed or split.
	 */
	private final Map<Integer, WorldObject> pieceBodies = new HashMap<>();
	
	/**
	 * Stores the current directory as ddd.home and the optional first argument as dump.file, then
	 * builds the window on the event thread; the player itself is created when the window opens.
	 */
	public static void main(String[] args) throws IOException
	{
		Simulation.debugEnabled = true;
		System.setProperty("ddd.home", new File(".").getCanonicalPath());
		if (args.length > 0) System.setProperty("dump.file", args[0]);
		
		EventQueue.invokeLater(() ->
		{
			Frame frame = new Frame();
			frame.setSize(1920, 1080);
			frame.setLayout(new BorderLayout());
			frame.addWindowListener(new PlayerWindowListener(frame));
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
	
	public WsDumpPlayer(Frame frame)
	{
		this.frame = frame;
		simulation = Simulation.init(0L, 0L);
		simulation.setDebug(true);
		frame.addComponentListener(new PlayerResizeListener(this));
		hintLabel.setBackgroundColor(Color.LIGHT_GRAY);
		hintLabel.setTextColor(Color.BLACK);
		hintLabel.setOffset(-10, -10);
		Renderer viewer = simulation.viewer;
		viewer.getGizmoPass().add(hintLabel);
		viewer.getComponent().addMouseListener(new PlayButtonListener(this, viewer));
		viewer.getComponent().addKeyListener(new PlayKeyListener(this));
		// Sizes the simulation to the frame right away instead of waiting for a resize event.
		updateLayout();
		// Focus on the viewer component lets PlayKeyListener receive F5 without a click first.
		simulation.viewer.getComponent().requestFocus();
	}
	
	final void playNext()
	{
		try
		{
			// The dump.file system property selects the file; without it a fixed path is used.
			File dumpFile = new File(System.getProperty("dump.file", "C:\\dev\\TPA\\sax\\dump_DUMP_10X_TAGLI.bin"));
			if(dumpStream == null)
			{
				System.out.println("Opening " + dumpFile);
				// The timer starts negative, so adding the end time gives the elapsed time, e.g.
				// -1000 + 1250 = 250 ms.
				long timer = -System.currentTimeMillis();
				EventCounter counter = new EventCounter();
				try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(dumpFile))))
				{
					// This first pass only counts ops and ticks for the totals; its stream is
					// closed by the try block before the replay stream is opened.
					new WorkspaceDumpReader2(in, counter).play();
				}
				timer += System.currentTimeMillis();
				System.out.println("Dump analyzed in " + timer + " ms");
				this.totalOps = counter.getOpCount();
				this.totalTicks = counter.getTickCount();
				this.opCount = 0;
				this.tickCount = 0;
				hintLabel.setBackgroundColor(Color.GREEN);
				updateStatus();
				
				dumpStream = new DataInputStream(new BufferedInputStream(new FileInputStream(dumpFile)));
				dumpReader = new WorkspaceDumpReader2(dumpStream, this);
				simulationTime = -1;
			}
			// The reader gets the last time it returned and hands back the next one, or -1 once
			// the dump is exhausted; -1 is also the value a fresh replay starts from.
			simulationTime = dumpReader.playNext(simulationTime);
			// At the end the stream is closed and both references cleared, so the next call
			// reopens the file and counts it again from scratch.
			if(simulationTime == -1)
			{
				System.out.println("Closing " + dumpFile);
				dumpStream.close();
				dumpStream = null;
				dumpReader = null;
				hintLabel.setBackgroundColor(Color.LIGHT_GRAY);
			}
		}
		catch(Exception ex)
		{
			// Any failure, a missing file included, is only printed; the fields keep whatever
			// values they had reached.
			ex.printStackTrace();
		}
	}
	
	private void updateStatus()
	{
		infoLines[0] = "Ops: " + opCount + " / " + totalOps;
		infoLines[1] = "Ticks: " + tickCount + " / " + totalTicks;
		// The time is left blank while simulationTime is -1.
		infoLines[2] = "Simulation time: " + (simulationTime > -1 ? simulationTime + " ms" : "");
		hintLabel.setLines(infoLines);
	}
	
	/**
	 * Fits the simulation to the frame's inner area, e.g. a 1920 by 1080 frame with insets of 8
	 * left, 8 right, 31 top and 8 bottom gives 1904 by 1041.
	 */
	final void updateLayout()
	{
		Insets in = frame.getInsets();
		simulation.setBounds(
				0, 0,
				frame.getWidth() - in.left - in.right,
				frame.getHeight() - in.top - in.bottom);
		simulation.revalidate();
		simulation.repaint();
	}
	
	/**
	 * Matches on lastIndex, which onCreateWorkspace sets to the dump's id; if several workspaces
	 * match, any one of them is returned.
	 */
	private Optional<Workspace> findWorkspace(int workspaceId)
	{
		return simulation.getWorkspaces().stream().filter(ws -> ws.lastIndex == workspaceId).findAny();
	}
	
	@Override
	public void onTick(long simulationTime)
	{
		// Every callback echoes its event to the printer first, even when the event then finds no
		// target.
		printer.onTick(simulationTime);
		simulation.tick();
		updateStatus();
		// updateStatus runs before this increment, so the label leaves this tick out of the count
		// until the next update.
		tickCount++;
	}
	
	@Override
	public void onCreateWorkspace(double resolution, int workspaceId)
	{
		printer.onCreateWorkspace(resolution, workspaceId);
		final Workspace ws = simulation.createWorkspace(resolution);
		// Stores the dump's id on the workspace so later events can find it through findWorkspace.
		ws.lastIndex = workspaceId;
		opCount++;
		updateStatus();
	}
	
	@Override
	public void onRemoveWorkspace(int workspaceId)
	{
		printer.onRemoveWorkspace(workspaceId);
		// An unknown id is ignored, but it still counts as an op.
		findWorkspace(workspaceId).ifPresent(ws -> simulation.removeWorkspace(ws));
		opCount++;
		updateStatus();
	}
	
	/**
	 * Shows the piece's ROOT frame in the shape pass and attaches a wireframe box in the given
	 * color around the piece bounds. WBox gets the X and Y semi-extents unchanged and twice the Z
	 * semi-extent, and the offset lowers the centre by the Z semi-extent; e.g. centre z 30 and
	 * semi-extent 30 give a WBox Z value of 60 and an offset z of 0.
	 */
	private void addPieceBody(Piece piece, Color color)
	{
		final WorldObject po1 = piece.getBody();
		simulation.viewer.getShapePass().addObject(po1.getFrameByName("ROOT"));
		
		// Create body with parametric shape and attach to piece body
		final OBB bv = OBB.fromBox(po1.getGeometry().getBoundingBox());
		WBox box = new WBox(bv.semiExtX, bv.semiExtY, bv.semiExtZ * 2);
		Transform2 offset = new Transform2();
		offset.setTranslation(bv.center.x, bv.center.y, bv.center.z - bv.semiExtZ);
		final Material2 appearance = new Material2(color);
		Body pbd = new Body(new WParametricData(box, appearance, ParametricMarshaller.fromBox(box)));
		pbd.setRenderMode(RenderMode.WIREFRAME);
		WorldObject po2 = new WorldObject();
		po2.setGeometry(pbd);
		simulation.scene.addObject(po2);
		pieceBodies.put(piece.index, po2);
		
		new BaseAssembly(po1, po2, offset);
		simulation.tick();
	}
	
	/**
	 * Undoes addPieceBody: the ROOT frame leaves the shape pass if it exists, and the box body
	 * leaves the scene if one is recorded; either step is skipped when its target is missing.
	 */
	private void removePieceBody(Piece piece)
	{
		final WorldObject po1 = piece.getBody();
		Frame2 frame = po1.getFrameByName("ROOT");
		if(frame != null)
		{
			simulation.viewer.getShapePass().removeObject(frame);
		}
		WorldObject body = pieceBodies.remove(piece.index);
		if(body != null)
		{
			simulation.scene.removeObject(body);
		}
	}
	
	/**
	 * Builds a WorldObject with a frame named ROOT, which addPieceBody and removePieceBody look
	 * up, and geometry parsed from the parametric spec. It then registers the object as a piece of
	 * the workspace under the dump's object id and adds an orange box. The scale argument goes
	 * only to the printer. Creation errors are printed, and the op still counts.
	 */
	@Override
	public void onCreatePiece(int workspaceId, String name, double scale, String parametricSpec, int objectId)
	{
		printer.onCreatePiece(workspaceId, name, scale, parametricSpec, objectId);
		Optional<Workspace> ws = findWorkspace(workspaceId);
		if(ws.isPresent())
		{
			try
			{
				WorldObject so = new WorldObject(name);
				Frame2 objectFrame = new Frame2(new Transform2());
				objectFrame.setName("ROOT");
				so.addFrame(objectFrame);
				ParametricLoader pl = new ParametricLoader();
				so.setGeometry(new Body(pl.parse(parametricSpec)));
				simulation.scene.addObject(so);
				simulation.fit();
				ObjectHelper oh = new ObjectHelper(simulation, so);
				Piece p = ws.get().createPiece(oh);
				p.index = objectId;
				addPieceBody(p, Color.ORANGE);
				pieces.put(p.index, p);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else
			System.out.println("Workspace not found: " + workspaceId);
		opCount++;
		updateStatus();
	}
	
	@Override
	public void onRemovePiece(int workspaceId, int objectId)
	{
		printer.onRemovePiece(workspaceId, objectId);
		TrackedObject object = pieces.get(objectId);
		if(object != null && object instanceof Piece)
		{
			// A mismatched workspace id only prints a warning; the piece is still removed.
			if(object.workspace.lastIndex != workspaceId)
			{
				System.err.println("Warning: wrong workspace id!");
			}
			Piece piece = (Piece) object;
			// The box body and ROOT frame are taken out first, then the piece body is removed from
			// the environment that holds it before the piece is disposed.
			removePieceBody(piece);
			WorldObject so = object.getBody();
			so.getEnvironment().removeObject(so);
			piece.dispose();
			pieces.remove(object.index);
		}
		opCount++;
		updateStatus();
	}
	
	/**
	 * Works like onCreatePiece but adds no ROOT frame and no wireframe box; the swept gap is
	 * narrowed to float. Because tools share the pieces map, a tool and a piece with the same id
	 * replace each other.
	 */
	@Override
	public void onCreateTool(int workspaceId, String name, double scale, String parametricSpec, double sweptGap, int objectId)
	{
		printer.onCreateTool(workspaceId, name, scale, parametricSpec, sweptGap, objectId);
		Optional<Workspace> ws = findWorkspace(workspaceId);
		if(ws.isPresent())
		{
			try
			{
				WorldObject so = new WorldObject(name);
				ParametricLoader pl = new ParametricLoader();
				so.setGeometry(new Body(pl.parse(parametricSpec)));
				ObjectHelper oh = new ObjectHelper(simulation, so);
				simulation.scene.addObject(so);
				simulation.fit();
				Tool t = ws.get().createTool(oh);
				t.setSweptGap((float) sweptGap);
				t.index = objectId;
				pieces.put(t.index, t);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else
			System.out.println("Workspace not found: " + workspaceId);
		opCount++;
		updateStatus();
	}
	
	@Override
	public void onRemoveTool(int workspaceId, int objectId)
	{
		printer.onRemoveTool(workspaceId, objectId);
		TrackedObject object = pieces.get(objectId);
		// Only entries that are tools are removed, so a piece id here only counts the op.
		if(object != null && object instanceof Tool)
		{
			if(object.workspace.lastIndex != workspaceId)
			{
				System.err.println("Warning: wrong workspace id!");
			}
			WorldObject so = object.getBody();
			so.getEnvironment().removeObject(so);
			object.workspace.removeTool((Tool) object);
			pieces.remove(object.index);
		}
		opCount++;
		updateStatus();
	}
	
	@Override
	public void onMoveObject(int objectId, Transform2 transform)
	{
		printer.onMoveObject(objectId, transform);
		// Pieces and tools alike are looked up and moved.
		TrackedObject to = pieces.get(objectId);
		if(to != null)
			to.getBody().setTransform(transform, true);
		else
			System.out.println("Object not found: " + objectId);
		opCount++;
		updateStatus();
	}
	
	@Override
	public void onSplitPlane(int objectId, String newAlias, double nx, double ny, double nz,
			double px, double py,	double pz, boolean glueCaps, int otherObjectId)
	{
		printer.onSplitPlane(objectId, newAlias, nx, ny, nz, px, py, pz, glueCaps, otherObjectId);
		TrackedObject to = pieces.get(objectId);
		// The box body is removed before the split and rebuilt after it, so it follows the piece's
		// new bounds: magenta for the original piece and pink for the new one; the bounds are
		// printed before and after.
		if(to != null && to instanceof Piece)
		{
			Piece p1 = (Piece) to;
			System.out.println("Piece BV: " + OBB.fromBox(p1.body.getNode().getBoundingBox()));
			removePieceBody(p1);
			Piece p2 = p1.splitPlane(newAlias, nx, ny, nz, px, py, pz, glueCaps);
			addPieceBody(p1, Color.MAGENTA);
			// When splitPlane returns null, only the original piece gets its box back and no id is
			// recorded.
			if(p2 != null)
			{
				p2.index = otherObjectId;
				addPieceBody(p2, Color.PINK);
				pieces.put(p2.index, p2);
				System.out.println("Org piece BV: " + OBB.fromBox(p1.body.getNode().getBoundingBox()));
				System.out.println("New piece BV: " + OBB.fromBox(p2.body.getNode().getBoundingBox()));
			}
			
		}
		else
			System.out.println("Piece not found: " + objectId);
		opCount++;
		updateStatus();
	}
	
	@Override
	public void onSplitPoint(int objectId, String newAlias, double px, double py, double pz, boolean glueCaps, int otherObjectId)
	{
		printer.onSplitPoint(objectId, newAlias, px, py, pz, glueCaps, otherObjectId);
		TrackedObject to = pieces.get(objectId);
		if(to != null && to instanceof Piece)
		{
			// Unlike onSplitPlane, no box bodies are rebuilt here, and the new piece gets none.
			Piece p2 = ((Piece) to).splitPoint(newAlias, px, py, pz, glueCaps);
			if(p2 != null)
			{
				p2.index = otherObjectId;
				pieces.put(p2.index, p2);
			}
			
		}
		else
			System.out.println("Piece not found: " + objectId);
		opCount++;
		updateStatus();
	}
}
