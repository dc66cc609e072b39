/*
 * Maps an Entity subclass onto the table that shares its simple name. Every instance field the
 * subclass declares itself is a column of the same name. Each call opens its own connection
 * through connect. The first successful connect also runs the bundled schema script. Inserts
 * report failure through a false return, while reads throw an IllegalStateException.
 */
package vn.com.alrarex.pilot.entities;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Inserts and reads one entity class in the H2 database named by the system property
 * sb45.db.url. The schema is applied on the first connection of the program.
 */
public class AccessData<T extends Entity> {

    /**
     * Used when the sb45.db.url system property is unset; tests can point the class at another
     * database through that property.
     */
    private static final String DEFAULT_URL = "jdbc:h2:~/sb45;AUTO_SERVER=TRUE";
    /**
     * Shared by all instances and read only inside the synchronized connect, so the schema runs
     * once per program run.
     */
    private static boolean schemaApplied;
    private final Class<T> type;
    /**
     * Covers only the fields declared by the subclass itself. The id field lives in Entity, so it
     * never appears here, and the database generates it.
     */
    private final List<Field> columns = new ArrayList<>();

    public AccessData(Class<T> type) {
        this.type = type;
        for (Field field : type.getDeclaredFields()) {
            // Static fields are skipped, so constants on an entity never become columns.
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
    }

    public static synchronized Connection connect() throws SQLException {
        Connection connection = DriverManager.getConnection(System.getProperty("sb45.db.url", DEFAULT_URL));
        if (!schemaApplied) {
            try (InputStream in = AccessData.class.getResourceAsStream("/vn/com/alrarex/pilot/entities/schema.sql");
                    Statement statement = connection.createStatement()) {
                // The whole script is passed as a single execute call.
                statement.execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new SQLException(e);
            }
            // The flag is set only after the script succeeds. If it throws, the next connect tries
            // the script again.
            schemaApplied = true;
        }
        return connection;
    }

    /**
     * Inserts the entity's fields and leaves the generated id on it.
     */
    public boolean insert(Entity entity) {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field field : columns) {
            // The names and the marks are built in one loop, so position i of each refers to the
            // same field. For OperationDetail this yields INSERT INTO
            // OperationDetail(operationIdActual,productIdActual,quantity,price) VALUES (?,?,?,?).
            names.append(names.length() == 0 ? "" : ",").append(field.getName());
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        String sql = "INSERT INTO " + type.getSimpleName() + "(" + names + ") VALUES (" + marks + ")";
        try (Connection connection = connect();
                PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < columns.size(); i++) {
                statement.setObject(i + 1, columns.get(i).get(entity));
            }
            statement.executeUpdate();
            try (ResultSet keys = statement.getGeneratedKeys()) {
                // Expects exactly one generated key, the new id, which is copied back onto the
                // entity.
                keys.next();
                entity.setId(keys.getInt(1));
            }
            return true;
        } catch (SQLException | IllegalAccessException e) {
            // Failures are logged with the SQL text and reported to the caller as false.
            Logger.getLogger(AccessData.class.getName()).log(Level.WARNING, sql, e);
            return false;
        }
    }

    public T getById(int id) {
        return first("WHERE id = ?", id);
    }

    /**
     * Finds the record by its code.
     */
    public T getByObjectId(String code) {
        return first("WHERE code = ?", code);
    }

    private T first(String condition, Object value) {
        List<T> found = select(condition, value);
        // Returns null when nothing matches.
        return found.isEmpty() ? null : found.get(0);
    }

    public List<T> selectAll() {
        // A null value means select binds no parameter.
        return select("ORDER BY id", null);
    }

    private List<T> select(String condition, Object value) {
        List<T> list = new ArrayList<>();
        try (Connection connection = connect();
                PreparedStatement statement = connection.prepareStatement("SELECT * FROM " + type.getSimpleName() + " " + condition)) {
            if (value != null) {
                statement.setObject(1, value);
            }
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    // Each entity class needs an accessible no-argument constructor.
                    T entity = type.getDeclaredConstructor().newInstance();
                    entity.setId(rs.getInt("id"));
                    for (Field field : columns) {
                        // Reads each column by its field name. The column's Java type must be
                        // assignable to the field, or the read fails.
                        field.set(entity, rs.getObject(field.getName()));
                    }
                    list.add(entity);
                }
            }
        } catch (SQLException | ReflectiveOperationException e) {
            // Unlike insert, a read failure is thrown unchecked.
            throw new IllegalStateException(e);
        }
        return list;
    }
}
