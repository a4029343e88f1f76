CREATE TABLE permissions (id INT NOT NULL PRIMARY KEY, rank_name VARCHAR(25) NOT NULL);
INSERT INTO permissions (id, rank_name) VALUES (1, 'User');
CREATE TABLE users_settings (user_id INT NOT NULL PRIMARY KEY);
