/*
 * Builds and drives a collision test scene. A box piece sits in a workspace and is cut by a
 * cylinder tool swept around it; an optional thin tester cylinder carries its own collision
 * structure, which follows the body. buildScene must run first, because the other methods use box,
 * piece or workspace. checkCollisions also needs buildTester and a collision structure on the box.
 * Objects are placed with setHelperPosition and shifted step by step with nudgeHelper, which
 * AxisMover also calls, and the simulation ticks after each step.
 */
package com.belmeza.bean;

import com.belmeza.bean.partition.SpacePartitioner;
import com.belmeza.collision.GeometryNode;
import com.belmeza.collision.CollisionWorld;
import com.belmeza.collision2.Cylinder2;
import com.belmeza.collision.sync.CollisionStructureListener;
import com.belmeza.parametric.io.ParametricMarshaller;
import com.belmeza.geometry.parametric.WCylinder;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.GroupedShape;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.RotationMatrix;
import com.belmeza.geometry2.Vector3;
import com.belmeza.dynamics.Frame2;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.body.Body;
import com.belmeza.body.RenderMode;
import com.belmeza.joint.BaseAssembly;

import java.awt.Color;

/**
 * Сценарий тестирования коллайдера.
 */
class TestScenario {

    /**
     * Окружение, в котором тест выполняет задачи.
     */
    private final Simulation simulation;

    /**
     * Экземпляр рабочего объекта.
     */
    private Workspace workspace;

    /**
     * Размеры объекта.
     */
    private final Vector3 boxSize;

    /**
     * Радиус цилиндра и его отступ от коробки.
     */
    private double cylinderMargin = 50;

    /**
     * Радиус тестера и его отступ от коробки.
     */
    private double testerMargin = 10;

    /**
     * Высота цилиндра (полная).
     */
    private final double cylinderHeight;

    /**
     * Помощник для коробки.
     */
    private ObjectHelper box;

    /**
     * Помощник для тестера.
     */
    private ObjectHelper tester;

    /**
     * Ссылка на кусок для управления в тесте.
     */
    private Piece piece;

    /**
     * Перемещатель для тестера.
     */
    AxisMover testerMover;

    /**
     * Перемещатель для коробки.
     */
    AxisMover boxMover;

    /**
     * Создание теста с размерами заготовки.
     */
    TestScenario(Simulation simulation, double boxLen, double boxWidth, double boxHeight) {
        // The tool cylinder is twice the box height. For example, box height 100 gives a cylinder
        // height of 200.
        this.simulation = simulation;

        this.boxSize = new Vector3(boxLen, boxWidth, boxHeight);
        this.cylinderHeight = 2 * this.boxSize.z;
    }

    /**
     * Сброс сцены.
     */
    void reset() {
        // box must already exist, since its name is read without a check; the tester is removed
        // only if one was built.
        this.simulation.removeWorkspace(this.workspace);
        this.simulation.removeObject(this.box.getName(), true);
        if (this.tester != null) this.simulation.removeObject(this.tester.getName(), true);

        // Clearing piece makes a later setSkip do nothing.
        this.workspace = null;
        this.piece = null;
    }

    /**
     * Построение сцены: коробка-заготовка и проход цилиндра-инструмента вокруг нее.
     *      @param precision параметр создания рабочего объекта
     *      @param skip значение пропуска для заготовки
     */
    void buildScene(double precision, int skip) {
        AppearanceSupport appearance = new AppearanceSupport();

        // The box helper later serves both as the piece's source and as the box mover's target.
        this.box = this.simulation.createBox("box", this.boxSize.x, this.boxSize.y, this.boxSize.z, appearance);

        // An identity frame is attached to the box and added to the shape pass so it is drawn with
        // the box.
        Frame2 f = new Frame2(new Transform2());

        this.box.object.addFrame(f);

        this.simulation.viewer.getShapePass().addObject(f);

        // precision goes only to the workspace; the piece is then created from the box helper and
        // given the skip value.
        this.workspace = this.simulation.createWorkspace(precision);

        this.piece = this.workspace.createPiece(this.box);

        this.piece.setSkip(skip);

        // настройка перемещателя
        this.boxMover = new AxisMover(this, this.box);

        // цилиндр
        ObjectHelper cyl = createCylinder("cyl", this.cylinderMargin, this.cylinderHeight);

        // Places the cylinder beyond the box's lower corner by the margin, at a quarter of its
        // height. With a 200 x 100 box and margin 50, it starts at (-150, -100). With a cylinder
        // height of 200, z is 50.
        setHelperPosition(cyl,
                        -this.boxSize.x / 2 - this.cylinderMargin,
                        -this.boxSize.y / 2 - this.cylinderMargin,
                        this.cylinderHeight * 0.25);

        // The tool is activated before the sweep so each following step can cut.
        Tool tool = this.workspace.createTool(cyl);

        tool.setActive(true);

        // Each nudge is followed by a tick so the simulation processes every position. Continuing
        // the example, the centre moves to (-150, -50), (100, -50), (100, 50), (-100, 50) and
        // (-100, -50).
        nudgeHelper(cyl, 0, this.cylinderMargin, 0);

        this.simulation.tick();

        nudgeHelper(cyl, this.boxSize.x + this.cylinderMargin, 0, 0);

        this.simulation.tick();

        nudgeHelper(cyl, 0, this.boxSize.y, 0);

        this.simulation.tick();

        nudgeHelper(cyl, -this.boxSize.x, 0, 0);

        this.simulation.tick();

        nudgeHelper(cyl, 0, -this.boxSize.y, 0);

        this.simulation.tick();

        // Lowers the cylinder by half its height, from z 50 to -50 in the example.
        nudgeHelper(cyl, 0, 0, -this.cylinderHeight * 0.5);

        this.simulation.tick();

        // диагональ
        nudgeHelper(cyl, this.boxSize.x + this.cylinderMargin, this.boxSize.y + this.cylinderMargin, 0);

        this.simulation.tick();

        // The tool is deactivated and hidden before being moved home, so the last move and tick do
        // not cut.
        tool.setActive(false);

        cyl.setVisible(false);

        setHelperPosition(cyl, 0, 0, 0);

        this.simulation.tick();
    }

    /**
     * Разрезание заготовки плоскостью и смещение отрезанной части.
     */
    void splitPiece(double delta) {
        // The piece's collision structure is disposed before the split.
        this.piece.disposeCollisionStructure();

        // A null result means no new piece was produced, and nothing is moved.
        Piece newPiece = this.piece.splitPlane("newpiece", 1, 0, 0, -500, 0, 0, true);
        if (newPiece != null) {
            // Shifts the new piece along y by 1.5 times the box width, which is 150 for a width of
            // 100.
            Transform2 f = new Transform2(new RotationMatrix(), new Vector3(0, this.boxSize.y * 1.5, 0));

            newPiece.body.getNode().getLink().setTransform(f, false);

            this.simulation.tick();
        }
    }

    /**
     * Создание тестировщика.
     *      @param withWireframe с отображением структуры коллайдера каркасом?
     */
    void buildTester(boolean withWireframe) {
        // The tester uses the tester margin as its radius and the same height as the tool
        // cylinder.
        this.tester = createCylinder("tester", this.testerMargin, this.cylinderHeight);

        // настройка перемещателя
        this.testerMover = new AxisMover(this, this.tester);

        // размещение
        setHelperPosition(this.tester,
                        -this.boxSize.x / 2 - this.testerMargin,
                        -this.boxSize.y / 2 - this.testerMargin,
                        this.cylinderHeight * 0.25);

        // The collision cylinder is centred at half the height on z, with half-height equal to
        // that same value, so it spans the body from z 0 to the full height.
        WorldObject testerBody = this.tester.object;

        double halfHeight = this.cylinderHeight / 2;

        // структура действует как цилиндр
        Cylinder2 shape = new Cylinder2(new Vector3(0, 0, halfHeight),
                        this.testerMargin, halfHeight);

        GeometryNode structure = new GeometryNode(shape);

        // The geometry is named after the body and carries the body as user data, so the body can
        // be found from the geometry.
        shape.setName(testerBody.getName());

        shape.setUserData(testerBody);

        // The listener copies the body's transform to the structure on every change.
        testerBody.addListener(new CollisionStructureListener(testerBody, structure));

        // Stores the structure in the body's user data, where checkCollisions later finds it.
        CollisionData.setStructure(testerBody, structure);

        // The optional proxy is a half-transparent green wireframe of the collision geometry. It
        // is added to the tester's environment and joined to the tester with an identity
        // transform.
        if (withWireframe) {
            Material2 green = new Material2(Color.GREEN);

            green.transparency = 0.5f;

            Body proxyBody =
                            new Body(
                                            new GroupedShape(
                                                            new Group2(
                                                                            shape.toCollisionGeometry(), green)));

            WorldObject proxy = new WorldObject(testerBody.getName() + "_CS");

            proxy.setGeometry(proxyBody);

            proxyBody.setRenderMode(RenderMode.WIREFRAME);

            testerBody.getEnvironment().addObject(proxy);

            new BaseAssembly(testerBody, proxy, new Transform2());
        }
    }

    /**
     * Создание структуры коллизий заготовки.
     */
    void createCollision(double margin, boolean simplify) {
        // Only the margin is passed to the piece; simplify is not read here.
        this.piece.createCollisionStructure(margin);
    }

    /**
     * Проверка коллизий.
     */
    void checkCollisions() {
        CollisionWorld colliders =
                        this.simulation.getCollisionDetector().getCollisionGroup();

        // The group is cleared first, so the only pair after this call is box against tester.
        colliders.clear();

        colliders.addListener(
                        new CollisionDispatcher(
                                        this.simulation.getCollisionDetector().getAppManager()));

        // Both structures come from the bodies' user data. The box's structure exists only after
        // createCollision, and the tester's only after buildTester.
        colliders.addPair(
                        CollisionData.getStructure(this.box.object),
                        CollisionData.getStructure(this.tester.object));

        System.out.println("Collision pairs: " + colliders.getPairCount());
    }

    /**
     * Builds a yellow parametric cylinder, adds it to the scene, and wraps it in a BodyHelper
     * whose object is the geometry's link.
     */
    private
    ObjectHelper createCylinder(String name, double radius, double height) {
        // описание геометрии
        WCylinder cylinder = new WCylinder(radius, height);

        WParametricData data = new WParametricData(
                        cylinder,
                        new Material2(Color.YELLOW),
                        ParametricMarshaller.fromCylinder(cylinder));

        WorldObject body = new WorldObject(name);

        body.setGeometry(new Body(data));

        this.simulation.scene.addObject(body);

        return new BodyHelper(this.simulation, body.getGeometry());
    }

    /**
     * Установка положения объекта.
     */
    private static
    void setHelperPosition(ObjectHelper helper, double x, double y, double z) {
        // Passes true to setTransform with a pure translation. nudgeHelper differs only in passing
        // false, which per its own doc comment shifts the object by the step.
        Transform2 f = new Transform2();

        f.setTranslation(x, y, z);

        helper.object.setTransform(f, true);
    }

    /**
     * Смещение объекта на заданный шаг.
     */
    static
    void nudgeHelper(ObjectHelper helper, double dx, double dy, double dz) {
        Transform2 f = new Transform2();

        f.setTranslation(dx, dy, dz);

        helper.object.setTransform(f, false);
    }

    /**
     * Распечатка карты структуры коллайдера.
     */
    void printStructure() {
        // Prints from the piece body's link and hides leaf nodes, because verbose is false.
        CollisionData.printStructure(this.piece.body.getNode().getLink(), false);
    }

    /**
     * Вывод статистики структуры коллайдера заготовки.
     */
    void printStats() {
        SpacePartitioner.printStats(
                        CollisionData.getStructure(this.piece.body.getNode().getLink()));
    }

    /**
     * Удаление структуры коллайдера заготовки.
     */
    void disposeCollision() {
        this.piece.disposeCollisionStructure();
    }

    /**
     * Изменение значения пропуска заготовки.
     */
    void setSkip(int skip) {
        // Does nothing when no piece exists, either before buildScene or after reset.
        if (this.piece != null)
            this.piece.setSkip(skip);
    }
}
