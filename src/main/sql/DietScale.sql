-- The food database the app ships (assets/DietScale.db): per language a category table, a food
-- table with values per 100 g, the favourites table (notes 0 favourite, 1 recently chosen) and the
-- day's weighings. A food's category starts with its category's food_category_no.

CREATE TABLE t_food_category_usa (id INTEGER PRIMARY KEY, food_category TEXT, food_category_no TEXT);
CREATE TABLE t_food_category_cn (id INTEGER PRIMARY KEY, food_category TEXT, food_category_no TEXT);
CREATE TABLE t_food_category_fa (id INTEGER PRIMARY KEY, food_category TEXT, food_category_no TEXT);
CREATE TABLE t_food_category_de (id INTEGER PRIMARY KEY, food_category TEXT, food_category_no TEXT);

-- INT, not INTEGER, keeps id apart from the rowid, so the rows come back in the order they were
-- added: the recent foods are listed newest first and trimmed from the oldest.
CREATE TABLE t_favorites_food_usa (id INT PRIMARY KEY, food_id TEXT, name TEXT, notes INTEGER);
CREATE TABLE t_favorites_food_cn (id INT PRIMARY KEY, food_id TEXT, name TEXT, notes INTEGER);
CREATE TABLE t_favorites_food_fa (id INT PRIMARY KEY, food_id TEXT, name TEXT, notes INTEGER);
CREATE TABLE t_favorites_food_de (id INT PRIMARY KEY, food_id TEXT, name TEXT, notes INTEGER);

CREATE TABLE t_recent_weighing_food_usa (id INTEGER PRIMARY KEY, food_id TEXT, name TEXT, weight TEXT, date TEXT);
CREATE TABLE t_recent_weighing_food_cn (id INTEGER PRIMARY KEY, food_id TEXT, name TEXT, weight TEXT, date TEXT);
CREATE TABLE t_recent_weighing_food_fa (id INTEGER PRIMARY KEY, food_id TEXT, name TEXT, weight TEXT, date TEXT);
CREATE TABLE t_recent_weighing_food_de (id INTEGER PRIMARY KEY, food_id TEXT, name TEXT, weight TEXT, date TEXT);

CREATE TABLE t_nutritional_comp_usa (id INTEGER PRIMARY KEY, name TEXT, category TEXT,
    energy REAL, protein REAL, fat REAL, sat_fatty_acid REAL, mono_fatty_acids REAL,
    poly_fatty_acids REAL, carbohydrate REAL, dietary_fiber REAL, sugars REAL, cholesterlom REAL,
    calcium REAL, iron REAL, magnesium REAL, phosphorus REAL, potassium REAL, sodium REAL, zinc REAL,
    selenium REAL, vitamin_c REAL, thiamin REAL, riboflavin REAL, niacin REAL, vitamin_b6 REAL,
    folate_dfe REAL, vitamin_b12 REAL, vitamin_a REAL, vitamin_e REAL, vitamin_d REAL, vitamin_k REAL);
CREATE TABLE t_nutritional_comp_cn (id INTEGER PRIMARY KEY, name TEXT, category TEXT,
    energy REAL, protein REAL, fat REAL, carbohydrate REAL, dietary_fiber REAL, cholesterlom REAL,
    calcium REAL, iron REAL, sodium REAL, vitamin_c REAL, vitamin_b1 REAL, vitamin_b2 REAL,
    niacin REAL, vitamin_a REAL, vitamin_e REAL);
CREATE TABLE t_nutritional_comp_fa (id INTEGER PRIMARY KEY, name TEXT, category TEXT,
    energy REAL, protein REAL, fat REAL, carbohydrate REAL, dietary_fiber REAL, cholesterlom REAL,
    calcium REAL, iron REAL, sodium REAL, vitamin_c REAL, vitamin_b1 REAL, vitamin_b2 REAL,
    niacin REAL, vitamin_a REAL, vitamin_e REAL);
CREATE TABLE t_nutritional_comp_de (id INTEGER PRIMARY KEY, name TEXT, category TEXT,
    energy REAL, protein REAL, fat REAL, carbohydrate REAL, dietary_fiber REAL, cholesterlom REAL,
    calcium REAL, iron REAL, sodium REAL, vitamin_c REAL, vitamin_b1 REAL, vitamin_b2 REAL,
    niacin REAL, vitamin_a REAL, vitamin_e REAL);

INSERT INTO t_food_category_usa VALUES (1, 'Dairy', '01'), (2, 'Fruits', '09'), (3, 'Vegetables', '11');
INSERT INTO t_food_category_cn VALUES (1, '乳类及制品', '10'), (2, '水果类及制品', '06'), (3, '蔬菜类及制品', '04');
INSERT INTO t_food_category_fa VALUES (1, 'لبنیات', '01'), (2, 'میوه', '02'), (3, 'سبزی', '03');
INSERT INTO t_food_category_de VALUES (1, 'Milchprodukte', '01'), (2, 'Obst', '02'), (3, 'Gemüse', '03');

-- name, category, energy (kcal), protein, fat, saturated, monounsaturated, polyunsaturated,
-- carbohydrate, fibre, sugars (g), cholesterol, calcium, iron, magnesium, phosphorus, potassium,
-- sodium, zinc (mg), selenium (µg), vitamin C, thiamin, riboflavin, niacin, B6 (mg), folate,
-- B12, vitamin A RAE (µg), vitamin E (mg), vitamin D, vitamin K (µg)
INSERT INTO t_nutritional_comp_usa VALUES
    (1001, 'Milk, whole', '0101', 61, 3.15, 3.25, 1.865, 0.812, 0.195, 4.80, 0, 5.05, 10, 113, 0.03, 10, 84, 132, 43, 0.37, 3.7, 0, 0.046, 0.169, 0.089, 0.036, 5, 0.45, 46, 0.07, 1.3, 0.3),
    (1002, 'Cheese, cheddar', '0102', 403, 24.90, 33.14, 21.09, 9.39, 0.94, 1.28, 0, 0.52, 105, 721, 0.68, 28, 512, 98, 621, 3.11, 13.9, 0, 0.027, 0.375, 0.080, 0.074, 18, 0.83, 265, 0.29, 0.6, 2.8),
    (9001, 'Apples, raw', '0901', 52, 0.26, 0.17, 0.028, 0.007, 0.051, 13.81, 2.4, 10.39, 0, 6, 0.12, 5, 11, 107, 1, 0.04, 0, 4.6, 0.017, 0.026, 0.091, 0.041, 3, 0, 3, 0.18, 0, 2.2),
    (9002, 'Bananas, raw', '0902', 89, 1.09, 0.33, 0.112, 0.032, 0.073, 22.84, 2.6, 12.23, 0, 5, 0.26, 27, 22, 358, 1, 0.15, 1.0, 8.7, 0.031, 0.073, 0.665, 0.367, 20, 0, 3, 0.10, 0, 0.5),
    (11001, 'Broccoli, raw', '1101', 34, 2.82, 0.37, 0.039, 0.011, 0.038, 6.64, 2.6, 1.70, 0, 47, 0.73, 21, 66, 316, 33, 0.41, 2.5, 89.2, 0.071, 0.117, 0.639, 0.175, 63, 0, 31, 0.78, 0, 101.6),
    (11002, 'Carrots, raw', '1102', 41, 0.93, 0.24, 0.037, 0.014, 0.117, 9.58, 2.8, 4.74, 0, 33, 0.30, 12, 35, 320, 69, 0.24, 0.1, 5.9, 0.066, 0.058, 0.983, 0.138, 19, 0, 835, 0.66, 0, 13.2);

-- name, category, energy (kcal), protein, fat, carbohydrate, fibre (g), cholesterol, calcium,
-- iron, sodium, vitamin C, B1, B2, niacin (mg), vitamin A (µg RE), vitamin E (mg)
INSERT INTO t_nutritional_comp_cn VALUES
    (1001, '牛奶', '1001', 54, 3.0, 3.2, 3.4, 0, 15, 104, 0.3, 37.2, 1, 0.03, 0.14, 0.1, 24, 0.21),
    (1002, '酸奶', '1002', 72, 2.5, 2.7, 9.3, 0, 15, 118, 0.4, 39.8, 1, 0.03, 0.15, 0.2, 26, 0.12),
    (601, '苹果', '0601', 54, 0.2, 0.2, 13.5, 1.2, 0, 4, 0.6, 1.6, 4, 0.06, 0.02, 0.2, 3, 2.12),
    (602, '香蕉', '0602', 93, 1.4, 0.2, 22.0, 1.2, 0, 7, 0.4, 0.8, 8, 0.02, 0.04, 0.7, 10, 0.24),
    (401, '胡萝卜', '0401', 39, 1.0, 0.2, 8.8, 1.1, 0, 32, 1.0, 71.4, 13, 0.04, 0.03, 0.6, 688, 0.41),
    (402, '西兰花', '0402', 36, 4.1, 0.6, 4.3, 1.6, 0, 67, 1.0, 18.8, 51, 0.09, 0.13, 0.9, 1202, 0.91);

INSERT INTO t_nutritional_comp_fa VALUES
    (101, 'شیر', '0101', 61, 3.15, 3.25, 4.80, 0, 10, 113, 0.03, 43, 0, 0.046, 0.169, 0.089, 46, 0.07),
    (102, 'ماست', '0102', 61, 3.47, 3.25, 4.66, 0, 13, 121, 0.05, 46, 0.5, 0.029, 0.142, 0.075, 27, 0.06),
    (201, 'سیب', '0201', 52, 0.26, 0.17, 13.81, 2.4, 0, 6, 0.12, 1, 4.6, 0.017, 0.026, 0.091, 3, 0.18),
    (202, 'موز', '0202', 89, 1.09, 0.33, 22.84, 2.6, 0, 5, 0.26, 1, 8.7, 0.031, 0.073, 0.665, 3, 0.10),
    (301, 'هویج', '0301', 41, 0.93, 0.24, 9.58, 2.8, 0, 33, 0.30, 69, 5.9, 0.066, 0.058, 0.983, 835, 0.66),
    (302, 'کلم بروکلی', '0302', 34, 2.82, 0.37, 6.64, 2.6, 0, 47, 0.73, 33, 89.2, 0.071, 0.117, 0.639, 31, 0.78);

INSERT INTO t_nutritional_comp_de VALUES
    (101, 'Joghurt', '0101', 61, 3.47, 3.25, 4.66, 0, 13, 121, 0.05, 46, 0.5, 0.029, 0.142, 0.075, 27, 0.06),
    (102, 'Vollmilch', '0102', 64, 3.3, 3.5, 4.8, 0, 12, 120, 0.05, 45, 1.7, 0.04, 0.18, 0.09, 31, 0.08),
    (201, 'Apfel', '0201', 52, 0.26, 0.17, 13.81, 2.4, 0, 6, 0.12, 1, 4.6, 0.017, 0.026, 0.091, 3, 0.18),
    (202, 'Banane', '0202', 89, 1.09, 0.33, 22.84, 2.6, 0, 5, 0.26, 1, 8.7, 0.031, 0.073, 0.665, 3, 0.10),
    (301, 'Brokkoli', '0301', 34, 2.82, 0.37, 6.64, 2.6, 0, 47, 0.73, 33, 89.2, 0.071, 0.117, 0.639, 31, 0.78),
    (302, 'Karotte', '0302', 41, 0.93, 0.24, 9.58, 2.8, 0, 33, 0.30, 69, 5.9, 0.066, 0.058, 0.983, 835, 0.66);
